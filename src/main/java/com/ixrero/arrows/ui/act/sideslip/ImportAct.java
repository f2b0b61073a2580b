/*
 * Imports a torrent by resource id. The entered id has every "bt" removed and is posted to the
 * torrent endpoint. The first SaveFile in the reply is written into the torrent folder, then a
 * download-add dialog opens for that path and an analytics event is recorded. A file name that
 * would resolve outside the torrent folder gets the same "not found" toast as an empty reply, and
 * nothing is written.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.common.utils.BaiduMTJUtils;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.common.utils.FileUtils;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.SaveFile;
import com.ixrero.arrows.ui.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.xutils.http.RequestParams;

public class ImportAct extends BaseActivity {
    ImageView mBackIv;
    TextView mTitleTv;

    EditText mImportEt;
    Button mImportBtn;

    @Override
    protected int getContentId() {
        return R.layout.activity_import;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be looked up before the title is set and listeners attached, because all four
        // fields are null until initView runs.
        initView();

        mTitleTv.setText("导入资源");
        initListen();
    }

    @Override
    public void initView() {
        mImportEt = findViewById(R.id.import_et);
        mImportBtn = findViewById(R.id.import_btn);
        mBackIv = findViewById(R.id.ac_main_menu_iv);
        mTitleTv = findViewById(R.id.general_title_tv);
    }

    @Override
    public void initListen() {
        mBackIv.setOnClickListener(v -> finish());

        mImportBtn.setOnClickListener(v -> {
//            导入资源
            String id = mImportEt.getText().toString().trim().replace("bt", "");
            if (StringUtils.isBlank(id)) {
                return;
            }
//                通过id
            RequestParams xParams = NetWorkHelper.getInstance().getXParams(APICommon.GET_TORRENT);
            xParams.addBodyParameter("id", id);
            NetWorkHelper.getInstance().requestByXutils(this, xParams, result -> {
                // The anonymous TypeToken subclass keeps the generic List<SaveFile> type so Gson
                // builds SaveFile elements.
                Type listType = new TypeToken<List<SaveFile>>() {
                }.getType();
                List<SaveFile> list = DataParseTools.gson.fromJson(result.getData(), listType);
                if (list == null || list.size() == 0) {
                    ToastUtil.showToast(this, "资源不存在");
                    return;
                }
                // Only the first entry is used, even if the reply holds more.
                SaveFile saveFile = list.get(0);

                String filePath = FileCommon.TORRENT_FOLDER;
                // Checked before writing, so a rejected name never reaches the file system.
                if (!isInsideFolder(filePath, saveFile.getFile_name())) {
                    ToastUtil.showToast(this, "资源不存在");
                    return;
                }
                FileUtils.getFile(saveFile.getFile_content(), filePath, saveFile.getFile_name());
                // Built from the same folder and name that passed the check above.
                String torrentPath = FileCommon.TORRENT_FOLDER + saveFile.getFile_name();
                DownloadUtils.showDownloadInfoAdd(this, DownloadUtils.TORRENT_TYPE, torrentPath);

                BaiduMTJUtils.add(this, "add_resource", "ImportAct");
            });
        });


    }

    @Override
    public void processLogic() {

    }

    /**
     * Resolves both paths canonically, which removes "..", then requires the target to begin with
     * the base plus a separator. With folder "/sd/t": "a.torrent" gives "/sd/t/a.torrent", which
     * passes. "../x" gives "/sd/x", which fails. A name resolving to "/sd/tx" fails because of the
     * added separator. An empty name or "." resolves to the base itself and also fails. A null
     * name or an IOException returns false.
     */
    private static boolean isInsideFolder(String folder, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(base, name).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
