/*
 * Callback interface with three hooks: start, a layout reporting four edge coordinates, and end.
 */
package com.zenrivo.audiobook.ui.callback

interface LayoutListener{
    fun onStart()
    fun onLayout(left: Int,top: Int,right: Int,bottom: Int)
    fun onEnd()
}
