/*
 * Renders HTML passed in the arguments inside a WebView with JavaScript enabled, and exposes this
 * fragment to the page's scripts under the name wx. A page script can call actionFromJsWithParam
 * with an image address, which opens the image screen when the text contains "http". visibleLoaded
 * records that the page has been shown to the user at least once.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ui.activity.ImgActivity;

public class HtmlFragment extends Fragment {

    @BindView(R.id.htmlWebView)
    WebView htmlWebView;
    /**
     * Holds the HTML_CONTENT argument. It stays null when no arguments were given, and then
     * nothing is loaded.
     */
    private String htmlContent;
    /**
     * Becomes true the first time the page is visible and never goes back to false.
     */
    boolean visibleLoaded;
    private String defaultHtml = "<html>\n" +
            "\t<head>\n" +
            "\t\t<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">\n" +
            "\t\t<meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\">\n" +
            "\t</head>\n" +
            "\t\n" +
            "\t<script type=\"text/javascript\">\n" +
            "    function actionFromNative(){\n" +
            "         document.getElementById(\"log\").innerHTML +=\n" +
            "             \"<br\\>Native调用了js函数\";\n" +
            "    }\n" +
            "\n" +
            "    function actionFromNativeWithParam(arg){\n" +
            "         document.getElementById(\"log\").innerHTML +=\n" +
            "             (\"<br\\>Native调用了js函数并传递参数：\"+arg);\n" +
            "    }\n" +
            "\n" +
            "    </script>\n" +
            "\t\n" +
            "\t<body>\n" +
            "\t<p>嘎嘎</p>\n" +
            "\t<button onClick=\"window.wx.actionFromJs()\">点击调用Native代码</button>\n" +
            "    <button onClick=\"window.wx.actionFromJsWithParam('come from Js')\">点击调用Native代码并传递参数</button>\n" +
            "\t<p id=\"log\">嘎sss嘎</p>\n" +
            "   \n" +
            "    <img  src=\"http://img4.duitang.com/uploads/item/201407/10/20140710012728_mRYas.jpeg\"  height=\"300\" width=\"300\"  onclick=\"window.wx.actionFromJsWithParam('http://img4.duitang.com/uploads/item/201407/10/20140710012728_mRYas.jpeg')\">\n" +
            "\t哈哈\n" +
            "\t<img src=\"http://static.blog.csdn.net/images/11111.png\">\n" +
            "\t大大大\n" +
            "\t</body>\n" +
            "</html>";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_html, container, false);
        ButterKnife.bind(this, view);
        htmlWebView.getSettings().setJavaScriptEnabled(true);//开启JavaScript支持
        // Only methods marked with JavascriptInterface can be reached from the page, through
        // window.wx.
        htmlWebView.addJavascriptInterface(this, "wx");
        if (getArguments() != null) {
            htmlContent = getArguments().getString("HTML_CONTENT");
            // Uses an empty base URL and an empty history URL, and reads the string as UTF-8 HTML.
            htmlWebView.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", "");
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the flag is set, later visibility changes leave it as it is.
        if (isVisibleToUser && !visibleLoaded) {
            visibleLoaded = true;
        }
    }

    /**
     * WebView calls JavascriptInterface methods on its own background thread, not on the UI
     * thread.
     */
    @JavascriptInterface
    public void actionFromJsWithParam(String imageUrl) {
        // This is a substring test. For example, both http and https addresses pass, while a
        // relative path such as images/a.png is ignored.
        if (imageUrl.contains("http")) {
            // The intent is built on the application context from the Facebook SDK and started
            // from this fragment, with the address stored under IMGURL.
            Intent intent = new Intent(FacebookSdk.getApplicationContext(), ImgActivity.class);
            intent.putExtra("IMGURL", imageUrl);
            startActivity(intent);
        }
    }

}
