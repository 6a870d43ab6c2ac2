/*
 * Keeps a process-wide stack of Activity instances so the newest one, a given one, or all of them
 * can be finished from anywhere. Activities join with addActivity and leave with removeActivity.
 * The stack is created lazily only by those two calls, so one of them must run before any finish
 * method.
 */
package com.zenrivo.audiobook.utils;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

public class AppManager {
  /**
   * Static, so every caller shares it; the last element is the activity added most recently.
   */
  private static Stack<Activity> activityStack;
  private static AppManager instance;

  private AppManager() {
  }

  /**
   * 单一实例
   */
  public static AppManager getInstance() {
    if (instance == null) {
      instance = new AppManager();
    }
    return instance;
  }

  /**
   * 添加Activity到堆栈
   */
  public void addActivity(Activity activity) {
    Log.e("AppManager", "addActivity = " + activity.getClass().getSimpleName());
    if (activityStack == null) {
      activityStack = new Stack<Activity>();
    }
    activityStack.add(activity);
  }

  /**
   * 从堆栈删除Activity
   */
  public void removeActivity(Activity activity) {
    Log.e("AppManager", "removeActivity() = " + activity.getClass().getSimpleName());
    if (activityStack == null) {
      activityStack = new Stack<Activity>();
    }
    activityStack.remove(activity);
  }

  /**
   * 结束当前Activity（堆栈中最后一个压入的）
   */
  public void finishTopActivity() {
    // On an empty stack lastElement throws NoSuchElementException.
    Activity activity = activityStack.lastElement();
    finishActivity(activity);
  }

  /**
   * 结束指定的Activity
   */
  public void finishActivity(Activity activity) {
    if (activity != null) {
      activity.finish();
      // Removing after finish keeps the stack from holding an activity that is on its way out.
      activityStack.remove(activity);
    }
  }

  /**
   * 结束所有Activity
   */
  public void finishAllActivities() {
    // Every entry still on the stack is finished, then the stack is emptied in one step, with
    // nothing removed during the loop.
    for (int i = 0, size = activityStack.size(); i < size; i++) {
      if (null != activityStack.get(i)) {
        activityStack.get(i).finish();
      }
    }
    activityStack.clear();
  }
}
