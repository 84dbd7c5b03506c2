package cn.velravo.webexpo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.google.gson.Gson;

import cn.velravo.webexpo.activity.TodoActivity;
import cn.velravo.webexpo.model.Task;

/**
 * The counter text of a task's to-do list. Kind 0 is the count, in red; kind 1 the result label.
 * When clickable, a tap opens the task's finished to-dos, and the list refreshes on return.
 */
public class TaskClickableSpan extends ClickableSpan {
    private final Context mContext;
    private final Task mTask;
    private final boolean mClickable;
    private final int mKind;

    public TaskClickableSpan(Context context, Task task, boolean clickable, int kind) {
        mContext = context;
        mTask = task;
        mClickable = clickable;
        mKind = kind;
    }

    @Override
    public void onClick(View widget) {
        if (!mClickable) {
            return;
        }
        Intent intent = new Intent(mContext, TodoActivity.class);
        intent.putExtra("type", TodoActivity.TYPE_HANDLED);
        intent.putExtra("task", new Gson().toJson(mTask));
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, TodoActivity.REQUEST_CODE_CHECK_HANDLED_TODO);
        } else {
            mContext.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (mKind == 0) {
            ds.setColor(Color.RED);
        }
        ds.setUnderlineText(false);
    }
}
