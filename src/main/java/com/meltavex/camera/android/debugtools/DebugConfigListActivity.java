/*
 * Lets the user pick or type one debug setting and save it through DebugManager. onCreate reads
 * the setting type and a target file path from the intent, copies the asset debug_config.xml to
 * that path and hands the path to DebugManager. initView then lists DebugManager's current items,
 * with an editable footer row for a custom value. The listener classes write selectedIndex, which
 * is -1 for the footer or a list position for a row. submitConfig turns that selection into a
 * Bundle saved by DebugManager when Save is chosen or the activity pauses, and types 1 and below
 * show no footer, take no clicks and save nothing.
 */
package com.meltavex.camera.android.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class DebugConfigListActivity extends Activity {
    private ListView mlist;
    private LayoutInflater layoutInflater;

    private static final String TAG = "DebugConfigListActivity";
    private View rootView;
    View footerView;

    /**
     * valueEditText serves the plain types, while the host and two port fields serve type 3.
     */
    private EditText valueEditText, hostEditText, httpPortEditText, socketPortEditText;

    private String customValue;

    private boolean initialized = false;
    // -2: 未选择, -1: 自定义项, 其他: 列表中的位置
    int selectedIndex = -2;

    private DebugManager debugManager;
    DebugConfigListAdapter adapter;
    /**
     * Read from the intent extra config_setting_type; 3 selects the host-and-ports form, anything
     * above 1 enables custom entry, and configType - 1 indexes the title array.
     */
    private int configType;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Does the same footer setup that initView performs inline for types above 1: picks which
     * inputs show for the type, sets the tip text and attaches the shared click and focus
     * listeners.
     */
    private void bindFooterViews() {
        valueEditText = (EditText) footerView.findViewById(R.id.et_value);
        hostEditText = (EditText) footerView.findViewById(R.id.et_host);
        httpPortEditText = (EditText) footerView.findViewById(R.id.et_http_port);
        socketPortEditText = (EditText) footerView.findViewById(R.id.et_socket_port);
        if (configType == 3) {
            valueEditText.setVisibility(View.GONE);
            hostEditText.setVisibility(View.VISIBLE);
            httpPortEditText.setVisibility(View.VISIBLE);
            socketPortEditText.setVisibility(View.VISIBLE);
        } else {
            valueEditText.setVisibility(View.VISIBLE);
            hostEditText.setVisibility(View.GONE);
            httpPortEditText.setVisibility(View.GONE);
            socketPortEditText.setVisibility(View.GONE);
        }

        TextView tvComment = (TextView) footerView.findViewById(R.id.tv_comment);
        tvComment.setText(R.string.dbtools_custom_tips);

        // One listener instance is shared by the footer and its four inputs, so clicking the row
        // or focusing any field marks the custom entry as chosen.
        View.OnClickListener footerClickListener = new FooterClickListener(this);

        footerView.setOnClickListener(footerClickListener);
        View.OnFocusChangeListener footerFocusListener = new FooterFocusListener(this);
        valueEditText.setOnFocusChangeListener(footerFocusListener);
        hostEditText.setOnFocusChangeListener(footerFocusListener);
        httpPortEditText.setOnFocusChangeListener(footerFocusListener);
        socketPortEditText.setOnFocusChangeListener(footerFocusListener);
    }

    /**
     * Returns true for types above 1 even when nothing was chosen or the input was blank, and
     * returns false without saving for any other type.
     */
    private boolean submitConfig() {
        if (configType > 1) {
            if (configType == 3) {
                //服务器特殊处理
                Bundle bundle = null;
                // -2 means nothing has been picked yet, so bundle stays null and nothing is saved.
                if (selectedIndex > -2) {
                    if (selectedIndex == -1) {
                        bundle = new Bundle();
                        String host = hostEditText.getText().toString();
                        if (host.startsWith("http://")) {
                            host = host.substring("http://".length());
                        }
                        String httpPort = httpPortEditText.getText().toString();
                        String socketPort = socketPortEditText.getText().toString();
                        // All three fields must be non-empty, otherwise bundle is reset to null
                        // and no save happens.
                        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(httpPort) || TextUtils.isEmpty(socketPort)) {
                            bundle = null;
                        } else {
                            bundle.putString(DebugInfoItem$KEY.TALK_HOST.name(), host);
                            // Port text is parsed to int, so "8080" is stored as 8080.
                            bundle.putInt(DebugInfoItem$KEY.TALK_HTTP_PORT.name(), Integer.parseInt(httpPort));
                            bundle.putInt(DebugInfoItem$KEY.TALK_SOCKET_PORT.name(), Integer.parseInt(socketPort));
                        }
                    } else {
                        // A picked row supplies its own data Bundle, so its TALK_* values are
                        // saved exactly as the row holds them.
                        bundle = ((DebugInfoItem) debugManager.currentItems.getItems().get(selectedIndex)).getData();
                    }
                }
                if (null != bundle) {
                    debugManager.saveSetting(configType, bundle);
                }
            } else {
                String strValue = null;
                if (selectedIndex > -2) {
                    if (selectedIndex == -1) {
                        strValue = valueEditText.getText().toString();
                    } else {
                        // For plain types the picked row's display text becomes the saved COMMENT
                        // value.
                        strValue = ((DebugInfoItem) debugManager.currentItems.getItems().get(selectedIndex)).getText();
                    }
                }
                // No selection leaves strValue null and an empty custom field leaves it empty;
                // either way nothing is saved.
                if (!TextUtils.isEmpty(strValue)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(DebugInfoItem$KEY.COMMENT.name(), strValue);
                    debugManager.saveSetting(configType, bundle);
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Builds the same host-and-ports Bundle as the custom branch of submitConfig, returning null
     * when any of the three fields is empty.
     */
    private Bundle buildTalkBundle() {
        Bundle bundle = new Bundle();
        String host = hostEditText.getText().toString();
        if (host.startsWith("http://")) {
            host = host.substring("http://".length());
        }
        String httpPort = httpPortEditText.getText().toString();
        String socketPort = socketPortEditText.getText().toString();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(httpPort) || TextUtils.isEmpty(socketPort)) {
            bundle = null;
        } else {
            bundle.putString(DebugInfoItem$KEY.TALK_HOST.name(), host);
            bundle.putInt(DebugInfoItem$KEY.TALK_HTTP_PORT.name(), Integer.parseInt(httpPort));
            bundle.putInt(DebugInfoItem$KEY.TALK_SOCKET_PORT.name(), Integer.parseInt(socketPort));
        }
        return bundle;
    }

    /**
     * @param config 拷贝的目标配置文件路径
     */
    private void copyAssetToFile(String config) {
        // Writes the asset debug_config.xml to config, deleting any existing file first; onCreate
        // carries out the same copy inline.
        File file = new File(config);
        if (file.exists()) {// 已存在的话，删除,保证每次都是新的配置文件
            file.delete();
        }
        // Everything before the last slash is taken as the parent folder, so config must contain a
        // slash; for example /a/b/c.xml gives /a/b.
        int end = config.lastIndexOf("/");
        String filePath = config.substring(0, end);
        File dir = new File(filePath);// 确保目录结构存在
        if (!dir.exists()) {
            dir.mkdirs();
        }
        AssetManager assetManager = getAssets();
        InputStream is = null;
        InputStreamReader isr = null;
        FileOutputStream os = null;
        OutputStreamWriter osw = null;
        try {
            is = assetManager.open("debug_config.xml");
            if (null != is) {
                isr = new InputStreamReader(is);
                osw = new OutputStreamWriter(os = new FileOutputStream(config));
                // Copies in 1024-char chunks, writing only the temp chars read each time so a
                // short final read adds no leftover data.
                char[] buf = new char[1024];
                int temp = -1;
                while ((temp = isr.read(buf)) != -1) {
                    osw.write(buf, 0, temp);
                }
            } else {
                return;
            }
        } catch (IOException e) {
            // 拷贝失败时忽略，下面只关闭流
        } finally {
            try {
                if (null != osw) {
                    // The writer is flushed first so buffered characters reach os before os is
                    // closed beneath it.
                    osw.flush();
                }
                if (null != is) {
                    is.close();
                }
                if (null != isr) {
                    isr.close();
                }
                if (null != os) {
                    os.close();
                }
                if (null != osw) {
                    osw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the screen in an order that matters: the footer is added before setAdapter, which
     * older Android versions require, and debugManager.init runs before its currentItems feed the
     * adapter.
     */
    private void initView() {
        initialized = false;

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.debug_config_list_layout, null);
        setContentView(rootView);
        footerView = layoutInflater.inflate(R.layout.debug_config_list_item, null);

        mlist = (ListView) rootView.findViewById(R.id.config_list);
        mlist.addFooterView(footerView);

        if (configType > 1) {

            valueEditText = (EditText) footerView.findViewById(R.id.et_value);
            hostEditText = (EditText) footerView.findViewById(R.id.et_host);
            httpPortEditText = (EditText) footerView.findViewById(R.id.et_http_port);
            socketPortEditText = (EditText) footerView.findViewById(R.id.et_socket_port);
            if (configType == 3) {
                valueEditText.setVisibility(View.GONE);
                hostEditText.setVisibility(View.VISIBLE);
                httpPortEditText.setVisibility(View.VISIBLE);
                socketPortEditText.setVisibility(View.VISIBLE);
            } else {
                valueEditText.setVisibility(View.VISIBLE);
                hostEditText.setVisibility(View.GONE);
                httpPortEditText.setVisibility(View.GONE);
                socketPortEditText.setVisibility(View.GONE);
            }

            TextView tvComment = (TextView) footerView.findViewById(R.id.tv_comment);
            tvComment.setText(R.string.dbtools_custom_tips);

            View.OnClickListener footerClickListener = new FooterClickListener(this);

            footerView.setOnClickListener(footerClickListener);
            View.OnFocusChangeListener footerFocusListener = new FooterFocusListener(this);
            valueEditText.setOnFocusChangeListener(footerFocusListener);
            hostEditText.setOnFocusChangeListener(footerFocusListener);
            httpPortEditText.setOnFocusChangeListener(footerFocusListener);
            socketPortEditText.setOnFocusChangeListener(footerFocusListener);
        } else {//类型不大于1时，不显示自定义选项
            footerView.setVisibility(View.GONE);
        }

        itemClickListener = new ItemClickListener(this);

        // Must run before the adapter is built, because the adapter takes
        // debugManager.currentItems.getItems() right after.
        debugManager.init(configType);

        // Row clicks are handled only for types above 1, so for lower types the list cannot be
        // selected.
        if (configType > 1) {
            mlist.setOnItemClickListener(itemClickListener);
        }
        adapter = new DebugConfigListAdapter(this, debugManager.currentItems.getItems(), configType);
        mlist.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the extra is absent, but the title lookup uses configType - 1, so
        // callers must pass 1 or more.
        configType = getIntent().getIntExtra("config_setting_type", -1);
        setTitle(getResources().getStringArray(R.array.debug_config_list_title)[configType - 1]);
        debugManager = DebugManager.getInstance();
        // config_file_path is both where the asset copy lands and the path handed to
        // setServerAddress.
        String config = getIntent().getStringExtra("config_file_path");
        File file = new File(config);
        if (file.exists()) {
            file.delete();
        }
        int end = config.lastIndexOf("/");
        String configPath = config.substring(0, end);
        File dir = new File(configPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        AssetManager assetManager = getAssets();
        InputStream is = null;
        InputStreamReader isr = null;
        FileOutputStream os = null;
        OutputStreamWriter osw = null;
        try {
            is = assetManager.open("debug_config.xml");
            if (null != is) {
                isr = new InputStreamReader(is);
                osw = new OutputStreamWriter(os = new FileOutputStream(config));
                char[] buf = new char[1024];
                int temp = -1;
                while ((temp = isr.read(buf)) != -1) {
                    osw.write(buf, 0, temp);
                }
            }
        } catch (IOException e) {
            // 拷贝失败时忽略，下面只关闭流
        } finally {
            try {
                if (null != osw) {
                    osw.flush();
                }
                if (null != is) {
                    is.close();
                }
                if (null != isr) {
                    isr.close();
                }
                if (null != os) {
                    os.close();
                }
                if (null != osw) {
                    osw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is passed only after the copy attempt ends, whether or not the copy succeeded.
        debugManager.setServerAddress(config);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, 0, 0, R.string.save);
        menu.add(0, 1, 1, R.string.exit);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release runs when the screen is destroyed, after onPause has already called
        // submitConfig.
        debugManager.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
        // Id 0 is Save; Exit (id 1) falls to default and does nothing here, and true is returned
        // for every item.
        case 0:
            submitConfig();
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves on every pause, so leaving the screen keeps the current choice without pressing
        // Save.
        submitConfig();
    }
}
