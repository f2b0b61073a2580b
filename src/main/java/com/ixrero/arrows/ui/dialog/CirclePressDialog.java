/*
 * Loading dialog with a circular progress view (max 100) seeded from the stored progress value,
 * and a label. With no text given, a Timer alternates the label between two and three dots every
 * second. It posts each label through a Handler so the text view is changed on the handler's
 * thread, not the timer thread. onStart restarts the timer after a dismiss and onStop cancels it.
 */
package com.ixrero.arrows.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.view.UpdateCircleProgressView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The progress value and the progress view are static, so they are shared by every instance of
 * this dialog; each has its own label.
 */
public class CirclePressDialog extends Dialog {
    private static UpdateCircleProgressView circleProgressView;
    private TextView tv;
    private String text ="";
    private static int progress;

    /**
     * Built with no Looper, so it binds to the thread that constructs the dialog; TimerTask runs
     * on the Timer's own thread and must go through it.
     */
    private Handler handler =  new  MyHandler();
    private Timer timer;
    /**
     * Flips on every tick to pick the next label.
     */
    boolean flag=false;
    public CirclePressDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    public CirclePressDialog(Context context,String text) {
        super(context, R.style.loadingDialogStyle);
        this.text=text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_circlepress);

        tv = findViewById(R.id.circlePress_tv);
        circleProgressView = findViewById(R.id.progress_bar2);
        circleProgressView.setMaxProgress(100);
        // Shows the value stored before onCreate; a later setCircleProgress only stores a new
        // value, and the live view changes through getCircleProgressView.
        circleProgressView.setProgress(progress);

        // onCreate starts the timer, so the following onStart sees a non-null timer and does not
        // start a second one.
        if(text.equals("")){
            tv.setText("正在加载中..");
            changeText();
        }else{
            tv.setText(text);
        }

        LinearLayout linearLayout = findViewById(R.id.LinearLayout);
        // Background alpha 45 out of 255 makes the panel mostly transparent.
        linearLayout.getBackground().setAlpha(45);
    }

    public void  changeText(){
        timer=new Timer();
        TimerTask timerTask=new  TimerTask() {
            public void run() {
                Message message= new  Message();
                message.what=1;
                if(flag) {
                    message.obj = "正在加载中..";
                    flag = !flag;
                }else{
                    message.obj = "正在加载中...";
                    flag = !flag;
                }
                handler.sendMessage(message);
            }
        };
        // First tick after 1 s, then one per second until onStop cancels it.
        timer.schedule(timerTask,  1000,1000);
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

    public UpdateCircleProgressView getCircleProgressView() {
        return circleProgressView;
    }

    /**
     * Only stores the value; it reaches a view at the next onCreate of any instance.
     */
    public static void setCircleProgress(int progress){
        CirclePressDialog.progress = progress;
    }

    /**
     * Handles only what == 1 and writes msg.obj into this dialog's text view.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tv.setText(msg.obj.toString());
            }
        }
    }
}
