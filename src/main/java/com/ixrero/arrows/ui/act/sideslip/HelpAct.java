/*
 * Static help screen: it sets the layout and title and attaches the back action on the title bar.
 * The other lifecycle hooks are empty.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.os.Bundle;

import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.base.BaseActivity;

public class HelpAct extends BaseActivity {



    @Override
    protected int getContentId() {
        return R.layout.ac_help;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("使用帮助");
        setBackListenInGeneralTitle();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListen() {

    }

    @Override
    public void processLogic() {

    }
}
