/*
 * Shows a loading dialog whose label is either fixed text given at construction or, when none is
 * given, a default loading message whose trailing dots alternate between two and three once a
 * second. A Timer thread picks the next text and posts it through a Handler, so the label is
 * written on the thread the handler was created on. onStart restarts the timer and onStop cancels
 * it, so the animation only runs while the dialog is shown.
 */
package com.ixrero.arrows.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ixrero.arrows.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadDialog extends Dialog {
    /**
     * Each dialog's own label, which its handler writes.
     */
    private TextView tv;
    /**
     * Empty means animate the default text. Any non-empty value is shown as is and never animated.
     */
    private String text = "";
    private Handler handler = new MyHandler();
    private Timer timer;

    public LoadDialog(Context context) {
        super(context, R.style.loadingDialogStyle3);

    }
    public LoadDialog(Context context,String text) {
        super(context, R.style.loadingDialogStyle3);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        tv = findViewById(R.id.tv);
        if (text.equals("")){
            tv.setText("正在加载中..");
            // onCreate runs before onStart, so this timer is already set when onStart checks it
            // and only one timer starts on first show.
            changeText();
        }else {
            tv.setText(text);
        }
    }

    /**
     * Flipped only on the timer thread to pick two or three dots for the next tick. It starts
     * false, so the first tick sends three dots.
     */
    boolean flag = false;
    public void changeText() {
        timer = new Timer();
        // The first run comes after 1000 ms, then one every 1000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                if (flag){
                    message.obj = "正在加载中..";
                    flag = !flag;
                }else {
                    message.obj = "正在加载中...";
                    flag = !flag;
                }
                handler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    /**
     * Writes the label directly, so it needs tv bound by onCreate and a call on the UI thread. A
     * running timer overwrites this text on its next tick.
     */
    public void changeText(String text) {
        tv.setText(text);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A dialog shown again after a dismiss gets its dots back.
        if (timer == null && text.equals("")) {
            changeText();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dots stop with the dialog, so the timer no longer holds it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public class MyHandler extends Handler{
        public MyHandler(){
            super();
        }
        @Override
        public void handleMessage(Message msg) {
            // Only code 1 is handled, and that is the only code the timer sends.
            if (msg.what == 1){
                tv.setText(msg.obj.toString());
            }
        }
    }

}
