/*
 * Provides the log page of the debug UI, plus static helpers that list and delete files in the log
 * directory. onCreateView resolves a log folder under getLogDir and lists its file names into a
 * LogListAdapter. It then wires three controls: a delete-all button behind a confirmation dialog,
 * a collect button that toggles the logout flag, and a debug-mode switch. Both flags go through
 * IntegrationManager. When the SDK class is missing there, writes are skipped and reads come back
 * false.
 */
package com.baidu.mobads.tools.debugui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.baidu.mobads.tools.R;
import com.baidu.mobads.tools.info.IntegrationManager;
import com.baidu.mobads.tools.util.PermissionChecker;

import java.io.File;
import java.util.ArrayList;

public final class LogFragment extends Fragment {

    /**
     * Saved in onAttach and used for the toasts shown after a delete.
     */
    private Context context;
    private String logPath = "";

    /**
     * 日志保存的根目录, 私有目录不需要请求权限，公有的需要请求权限
     */
    public static File getLogDir(Context context) {

        // The root is picked in this order. API 29 and above use the app-specific external folder.
        // Below that, a mounted card with both the write permission and the SDK storage setting
        // gives the public storage root. A mounted card without them gives the app-specific
        // external folder on API 19+, or internal files on older versions. No card, or any
        // exception, gives internal files.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // Android 10及以上使用应用专属目录
               return context.getExternalFilesDir(null);
            }
            // Runs a type 101 settings query on every call.
            boolean storageAllowed = IntegrationManager.getInstance().getIntegrationSettings().isWriteStorageAllowed();
            String sdCardPath = Environment.getExternalStorageState();

            // 判断sd卡是否存在
            if (Environment.MEDIA_MOUNTED.equals(sdCardPath)) {
                // 有存储的SDCard
                // 检查权限
                boolean hasExtPermission =
                        PermissionChecker.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");

                if (hasExtPermission && storageAllowed) {
                    return Environment.getExternalStorageDirectory();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        return context.getExternalFilesDir(null);
                    } else {
                        return context.getFilesDir();
                    }
                }
            }
            return context.getFilesDir();
        } catch (Exception e) {
            e.printStackTrace();
            return context.getFilesDir();
        }

    }

    /**
     * 删除文件
     */
    public static Boolean deleteFileAt(String path, int index) {
        // The index refers to the array returned by listFiles, which is also what listFileNames
        // reads. A position taken from that list points at the same file only while the directory
        // is unchanged and the listing comes back in the same order. Example: if listFiles returns
        // [a.log, b.log], index 1 deletes b.log, while index 2 or -1 returns false.
        File dir = new File(path);
        File[] files = dir.listFiles();
        // listFiles gives null when the path does not exist or is not a directory, and both cases
        // return false.
        if (files == null) {
            // 空目录
            return false;
        }
        if (index >= files.length || index < 0) {
            // 无效数值
            return false;
        }
        if (files[index] != null) {
            // 删除该文件
            return files[index].delete();
        }
        return false;
    }

    /**
     * 列出目录内文件名
     */
    @NonNull
    public static ArrayList<String> listFileNames(String path) {
        // Returns names only, in listFiles order. A missing path yields an empty list rather than
        // null, so the result can go straight to an adapter.
        File dir = new File(path);
        File[] files = dir.listFiles();

        ArrayList<String> fileNames = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                fileNames.add(file.getName());
            }
        }
        return fileNames;
    }

    /**
     * 删除该目录内所有文件
     */
    public static Boolean deleteAllFiles(String path) {
        // Stops at the first file that fails to delete and returns false, leaving earlier files
        // removed and later ones untouched. A non-empty subdirectory fails this way, because
        // File.delete does not remove a directory that has contents. An existing empty directory
        // returns true.
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file != null) {
                if (file.delete() == false) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.view_self_check, container, false);
        if (view == null) {
            return null;
        }
        ListView mListView = view.findViewById(R.id.log_listview);
        // 获取日志地址
        String logDir = getLogDir(this.context).getPath() + "/bddownload/bd_tools_log";
        // 列出日志文件名
        ArrayList<String> logNameList = listFileNames(logDir);

        // Final so the listeners below can change its items and notify it in place.
        final LogListAdapter adapter =
                new LogListAdapter(getActivity(), logNameList);
        mListView.setAdapter(adapter);

        // 删除全部按钮
        Button btnDeleteAll = view.findViewById(R.id.log_delete_all_btn);
        btnDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // 设置为肯定按钮
                builder.setPositiveButton(R.string.log_positive_delete,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On success the list is emptied without re-reading the directory.
                                // On failure the list is left as it is, even though some files may
                                // already be gone.
                                Boolean delete = deleteAllFiles(logDir);
                                if (delete) {
                                    Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                                    adapter.items.clear();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                // 设置为否定按钮
                builder.setNegativeButton(R.string.log_negative_delete,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 关闭对话框
                            }
                        });
                builder.setMessage(R.string.log_dialog_all_message);
                builder.setTitle(R.string.log_dialog_title);
                builder.show();
            }
        });

        // 采集日志按钮
        Button btnCollectLog = view.findViewById(R.id.collect_log_btn);
        // The label follows the logout flag: true shows the end label and false shows the begin
        // label.
        if (IntegrationManager.getInstance().isLoggedOut()) {
            btnCollectLog.setText(R.string.log_collect_end);
        } else {
            btnCollectLog.setText(R.string.log_collect_begin);
        }
        btnCollectLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the flag back to false re-reads the directory and replaces the adapter's
                // list object rather than editing it, so the list matches the folder's current
                // contents.
                if (IntegrationManager.getInstance().isLoggedOut()) {
                    IntegrationManager.getInstance().setLogout(false);
                    btnCollectLog.setText(R.string.log_collect_begin);
                    adapter.items = listFileNames(logDir);
                    adapter.notifyDataSetChanged();
                } else {
                    // 未开始采集
                    IntegrationManager.getInstance().setLogout(true);
                    // 修改按钮为结束采集
                    btnCollectLog.setText(R.string.log_collect_end);
                }

            }
        });

        // 调试模式开关
        Switch btnDebug = view.findViewById(R.id.debug_switch);
        // The initial state comes from the type 102 query. When the SDK class is missing, the
        // bundle is empty and getBoolean returns false.
        btnDebug.setChecked(
                IntegrationManager.getInstance()
                        .queryIntegrationInfo(102)
                        .getBoolean("debug_mode"));
        btnDebug.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                IntegrationManager  integrationManager = IntegrationManager.getInstance();
                // Writes use type 200, while the initial read used type 102 with the same
                // debug_mode key. The switch is never re-read afterwards.
                integrationManager.setIntegrationFlag(200
                        , "debug_mode", b);
            }
        });

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
