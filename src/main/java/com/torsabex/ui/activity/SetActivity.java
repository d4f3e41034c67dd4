/*
 * Settings screen. It has an auto-play video switch stored under key "auto" in the "AUTOVIDEO"
 * preferences, a cache size readout with a clear-cache action on the "torsabex/Cache" directory,
 * and a label for the app-wide surplusTime value, which is changed through a ChoiceDialog of seven
 * duration options. It also offers a logout confirmation. onCreate opens the preferences before
 * initViews, which reads them. timeOptions is built after that and is only needed once the user
 * opens the time dialog.
 */
package com.torsabex.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsabex.MyApplication;
import com.torsabex.R;
import com.torsabex.util.CacheUtils;
import com.torsabex.util.ToastUtils;
import com.torsabex.widgets.ConfirmsDialog;
import com.torsabex.widgets.dialog.ChoiceDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：应用设置页面
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private SwitchButton autoVideoSwitch;
    private RelativeLayout clearCacheLayout;
    private TextView cacheSizeText;
    TextView surplusTimeText;
    private Button logoutButton;

    MyApplication app;
    private String cacheSize;
    List<String> timeOptions;

    SharedPreferences surplusTimePrefs;
    SharedPreferences autoVideoPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        app = MyApplication.getInstance();
        // Both preference files must be open before initViews, which reads autoVideoPrefs to set
        // the switch.
        surplusTimePrefs = getSharedPreferences("SURPLUSTIME", MODE_PRIVATE);
        autoVideoPrefs = getSharedPreferences("AUTOVIDEO", MODE_PRIVATE);
        initViews();
        // Options run from longest to shortest and use the same labels that initViews maps the day
        // counts to.
        timeOptions = new ArrayList<>();
        timeOptions.add("1年");
        timeOptions.add("9个月");
        timeOptions.add("6个月");
        timeOptions.add("3个月");
        timeOptions.add("1个月");
        timeOptions.add("7天");
        timeOptions.add("1天");
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.backButton);
        autoVideoSwitch = (SwitchButton) findViewById(R.id.autoVideoSwitch);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.clearCacheLayout);
        cacheSizeText = (TextView) findViewById(R.id.cacheSizeText);
        surplusTimeText = (TextView) findViewById(R.id.surplusTimeText);
        logoutButton = (Button) findViewById(R.id.logoutButton);

        backButton.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        // Defaults to on when nothing has been stored yet.
        autoVideoSwitch.setChecked(autoVideoPrefs.getBoolean("auto", true));
        autoVideoSwitch.setOnCheckedChangeListener(new AutoVideoSwitchListener(this));

        try {
            // If the size cannot be read, the exception is only printed, the text keeps its layout
            // value and cacheSize stays null.
            cacheSize = CacheUtils.getFolderSize(StorageUtils.getOwnCacheDirectory(this, "torsabex/Cache"));
            cacheSizeText.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Maps a day count to its label, for example "90" to "3个月". Any value not in the table
        // leaves the label empty.
        String option = "";
        if (app.surplusTime.equals("365")) {
            option = "1年";
        } else if (app.surplusTime.equals("270")) {
            option = "9个月";
        } else if (app.surplusTime.equals("180")) {
            option = "6个月";
        } else if (app.surplusTime.equals("90")) {
            option = "3个月";
        } else if (app.surplusTime.equals("30")) {
            option = "1个月";
        } else if (app.surplusTime.equals("7")) {
            option = "7天";
        } else if (app.surplusTime.equals("1")) {
            option = "1天";
        }

        surplusTimeText.setText(option);

        // Tapping the row goes through SurplusTimeClickListener, which gets this activity so it
        // can open the dialog.
        findViewById(R.id.surplusTimeLayout)
                .setOnClickListener(new SurplusTimeClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.clearCacheLayout:
                clearCache();
                break;
            case R.id.logoutButton:
                ConfirmsDialog.Builder builder = new ConfirmsDialog.Builder(this);
                builder.setMessage("是否退出当前帐号？");
                builder.setNegativeButton("取消", new CancelLogoutListener(this));
                builder.setPositiveButton("退出", new ConfirmLogoutListener(this));
                builder.create().show();
                break;
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // The literal is compared against cacheSize, so a null size (a failed read) does not throw
        // and falls into the clearing branch.
        if ("0K".equals(cacheSize)) {
            ToastUtils.show(context, "应用已无缓存啦");
        } else {
            // Clears the app cache, deletes the whole cache folder, then clears the image pipeline
            // subfolder. After that the size is read again, so the label shows what is left.
            CacheUtils.clearAppCache(this);
            CacheUtils.deleteFolder(StorageUtils.getOwnCacheDirectory(this, "torsabex/Cache"));
            CacheUtils.clearFolder(StorageUtils.getOwnCacheDirectory(this, "torsabex/Cache/imagepipeline_cache"));
            try {
                cacheSize = CacheUtils.getFolderSize(StorageUtils.getOwnCacheDirectory(this, "torsabex/Cache"));
                cacheSizeText.setText(cacheSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtils.show(context, "缓存已清除");
        }
    }

    /**
     * Relies on timeOptions, which is only set once onCreate has finished. TimeSelectListener gets
     * the dialog along with the activity.
     */
    final void showTimeDialog() {
        ChoiceDialog dialog = new ChoiceDialog(this, timeOptions);
        dialog.builder().setListener(new TimeSelectListener(this, dialog)).showDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
