/*
 * Finds and moves Android tasks of the application in options, logging each step under a
 * caller-supplied reason. getAppTasks2 fetches the task list from ActivityManager, and the
 * findTask overloads pick one task from it by task id, component name or activity class.
 * bringTaskToFront calls moveToFront on the chosen task, and both ...ToBack helpers that take a
 * component or class resolve a task and hand it to bringTaskToFront. moveTaskToBack moves an
 * activity's own task. checkActivityFocus brings a task forward only when its activity lacks focus
 * and is not finishing.
 */
package app.constants

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.util.Log
import app.log.Logger3
import app.timing.Options
import app.timing.formatObject

//Android Task Manager
class TaskManager(val options: Options) {
  /**
   * All log output of this class carries the tag "ap".
   */
  val log: Logger3 = options.log.withTag("ap")

  fun describe(appTask: ActivityManager.AppTask?): String {
    if (appTask == null)
      return "null"
    val taskInfo = appTask.taskInfo
    // API 29 and later expose taskId; older releases identify the task by persistentId.
    val id = if (Build.VERSION.SDK_INT >= 29) appTask.taskInfo.taskId else taskInfo.persistentId
    return "[id: $id; top: ${taskInfo.topActivity}; base: ${taskInfo.baseActivity}; orig: ${taskInfo.origActivity}]"
  }

  /**
   * Matches activity.taskId against each task's id; tasks without taskInfo are skipped, and null
   * is returned when nothing matches or the task list is empty.
   */
  fun findTask(activity: Activity, reason: String): ActivityManager.AppTask? {
    val id = activity.taskId
    for (task in getAppTasks2(reason)) {
      val taskInfo = task.taskInfo ?: continue
      if (Build.VERSION.SDK_INT >= 29) {
        if (taskInfo.taskId == id)
          return task
      } else if (taskInfo.persistentId == id)
        return task
    }
    return null
  }

  // Without a component name, a task is only returned when it is the single one with a base activity.
  fun findTask(name: ComponentName?, reason: String): ActivityManager.AppTask? {
    // Keyed by base activity, so two tasks with the same base collapse into one entry and count as
    // a single candidate, keeping the later task.
    val taskToActivity : MutableMap<ComponentName, ActivityManager.AppTask> = LinkedHashMap()
    var targetTask : ActivityManager.AppTask? = null

    for (task in getAppTasks2(reason)) {
      val taskInfo = task.taskInfo
      // Tasks with no activities never count as candidates.
      if (taskInfo == null || taskInfo.numActivities == 0)
        continue
      // Without a name, tasks are only collected; with one, the first task whose top, base or
      // original activity equals it is returned at once.
      if (name == null) {
        val base = taskInfo.baseActivity
        if (base != null) {
          taskToActivity[base] = task
        }
      } else if (name == taskInfo.topActivity ||
                 name == taskInfo.baseActivity ||
                 name == taskInfo.origActivity) {
        return task
      }
    }
    // Reached only when no direct match returned. With a name the map is empty, so the result is
    // null. Without one, exactly one distinct base activity yields its task, and zero or several
    // yield null.
    if (targetTask == null && taskToActivity.size == 1)
      targetTask = taskToActivity.values.first()

    return targetTask
  }

  fun <T: Activity> findTask(activity: Class<T>, reason: String): ActivityManager.AppTask? {
    // The component pairs the application's package with the given class.
    return findTask(ComponentName(options.application2, activity), reason)
  }

  /**
   * appTasks lists the tasks of the calling application. A SecurityException is logged and gives
   * an empty list, so every findTask then returns null; other exceptions propagate.
   */
  fun getAppTasks2(reason: String): List<ActivityManager.AppTask> {
    try {
      return (options.application2.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks
    } catch (t: SecurityException) {
      log.atCause(Log.ERROR, t, "%s__4dea6a085eafce59042166cf780d18a6f7a25f337b9b53e88f21399de928701a__", reason)
      return emptyList()
    }
  }

  fun bringTaskToFront(activity: String?, appTask: ActivityManager.AppTask?, reason: String): Boolean {
    // Without both a label and a task nothing is moved, and the caller gets false.
    if (activity == null || appTask == null) {
      log.at(Log.WARN,
        "%s__c59d32cb63411d767687f66d68a8ab295f71b79165e99eabc864b588cd30e60e__%s__1c004d06630578e7349964ccccdcfdba__%s",
        reason, "__6fcbfd569bbe1515f37037a1606ba5c4__", activity)
      return false
    }
    appTask.moveToFront()

    // The record, including describe(), is built only when INFO is enabled, and written only if
    // format returns non-null; the result stays true either way.
    if (log.isEnabled(Log.INFO)) {
      val record = log.format(
        "%s__8901fab7809f08a243ee09dc5d35d8427fae0fa050842747d2c39c10a2f91a89__%s__1c004d06630578e7349964ccccdcfdba__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
        reason, "__6fcbfd569bbe1515f37037a1606ba5c4__", describe(appTask), activity)
      if (record != null)
        log.write(log.tag, Log.INFO, record)
    }
    return true
  }

  /**
   * moveTaskToBack(true) moves the whole task even when this activity is not its root. A finishing
   * activity, a refused move or any exception gives false.
   */
  fun moveTaskToBack(activity: Activity, reason: String = MOVE_TO_BACK_REASON): Boolean {
    try {
      if (activity.isFinishing) {
        log.at(Log.WARN,
          "%s__7bed13eaed329e9344b14df8c7b57c904cf556fac5c7c94a1b3e13330179f74a0a6f327d154c736f96a3868a6f317f65__%s__1c004d06630578e7349964ccccdcfdba__%s",
          reason, "__99b3b68bc31189c9ffe3cbfe14924979__", activity)
      } else if (activity.moveTaskToBack(true)) {
        // describe(findTask(...)) queries the task list again just for this log line.
        log.at(Log.INFO,
          "%s__8901fab7809f08a243ee09dc5d35d8427fae0fa050842747d2c39c10a2f91a89__%s__1c004d06630578e7349964ccccdcfdba__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
          reason, "__99b3b68bc31189c9ffe3cbfe14924979__", describe(findTask(activity, reason)), activity)
        return true
      } else {
        log.at(Log.WARN,
          "%s__e9aeee24fe142d01f66a431ff7844df5513745b1e0d8fdf72561044d9f70373b__%s__1c004d06630578e7349964ccccdcfdba__%s",
          reason, "__99b3b68bc31189c9ffe3cbfe14924979__", activity)
      }
    } catch (t: Exception) {
      log.atCause(Log.WARN, t,
        "%s__e9aeee24fe142d01f66a431ff7844df5513745b1e0d8fdf72561044d9f70373b__%s__1c004d06630578e7349964ccccdcfdba__%s",
        reason, "__99b3b68bc31189c9ffe3cbfe14924979__", activity)
    }
    return false
  }

  fun moveComponentTaskToBack(name: ComponentName? = null, reason: String = DEFAULT_REASON): Boolean {
    val appTask = findTask(name, reason)
    // With no name, the label falls back to the found task's base activity class; when both are
    // null, bringTaskToFront returns false.
    return bringTaskToFront(name?.className ?: appTask?.taskInfo?.baseActivity?.className, appTask, reason)
  }

  fun <T: Activity> moveClassTaskToBack(activity: Class<T>, reason: String = DEFAULT_REASON): Boolean {
    val appTask = findTask(activity, reason)
    return bringTaskToFront(activity.name, appTask, reason)
  }

  /**
   * The first value is whether the task was already focused or moved to the front, and the second
   * is whether focus is held. Focus already held gives (true, true) without moving anything, and a
   * finishing activity gives (false, false). Otherwise an unfound task gives false for the first
   * value, with the focus attempt still made.
   */
  fun checkActivityFocus(activity: Activity, reason: String = DEFAULT_REASON): Pair<Boolean,Boolean> {
    if (activity.hasWindowFocus()) {
      if (log.isEnabled(Log.VERBOSE)) {
        val record = log.format(
          "%s__29a18960c43a6ee119a8bbd1720db30fbe528ccef47dfde4b7e3b572e8ddc5f16fb78a8e9cee426fe5d9b75f4e6f7a1c__%s",
          reason, activity)
        if (record != null)
          log.write(log.tag, Log.VERBOSE, record)
      }
      return Pair(true, true)
    }
    if (activity.isFinishing) {
      log.at(Log.WARN,
        "%s__7bed13eaed329e9344b14df8c7b57c904cf556fac5c7c94a1b3e13330179f74a0a6f327d154c736f96a3868a6f317f65__%s__1c004d06630578e7349964ccccdcfdba__%s",
        reason, "__6fcbfd569bbe1515f37037a1606ba5c4__", activity)
      return Pair(false, false)
    }
    val result = bringTaskToFront(activity.toString(), findTask(activity, reason), reason)
    // Focus is tried only after the task has been moved forward.
    val focused = activity.hasFocusOrRequest()

    return Pair(result, focused)
  }

  override fun toString(): String = formatObject()
}
