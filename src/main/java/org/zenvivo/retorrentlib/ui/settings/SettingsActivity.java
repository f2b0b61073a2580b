/*
 * Shows the current save folder and lets the user pick another. A tap opens FileManagerAct in
 * folder mode, starting at the current path. The result handler stores the returned path and
 * redisplays it through FileCommon.getSavePath.
 */
package org.zenvivo.retorrentlib.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.common.utils.SPUtils;

import org.zenvivo.retorrentlib.R;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerAct;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerConfig;

/**
 * Download settings: the folder new torrents are saved in, kept in the app's preference
 * "data_save_path" (FileCommon.getSavePath), which the add screen and the engine read.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * onActivityResult matches this request code to tell the folder pick apart from other results.
     */
    private static final int CHOOSE_DIR_REQUEST = 1;

    private TextView savePathTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ((TextView) findViewById(R.id.general_title_tv)).setText("下载设置");
        findViewById(R.id.ac_main_menu_iv).setOnClickListener(v -> finish());
        savePathTv = findViewById(R.id.settings_save_path_tv);
        savePathTv.setText(FileCommon.getSavePath());
        findViewById(R.id.settings_save_path_lin).setOnClickListener(v -> {
            Intent i = new Intent(this, FileManagerAct.class);
            i.putExtra("config", new FileManagerConfig(FileCommon.getSavePath(), "选择下载保存位置",
                    FileManagerConfig.DIR_CHOOSER_MODE));
            startActivityForResult(i, CHOOSE_DIR_REQUEST);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling, or a result without a Uri, leaves the stored path unchanged.
        if (requestCode == CHOOSE_DIR_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            SPUtils.putData("data_save_path", data.getData().getPath());
            // Reading back through FileCommon keeps the label equal to what getSavePath now
            // returns.
            savePathTv.setText(FileCommon.getSavePath());
        }
    }
}
