// Replacement for OkServer's download manager (e.h.a.b_2, obfuscated name; not served): keeps the
// download tasks by tag, the folder they write into, and the pool they run on.
package e.h.a;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private final Map<String, e.h.a.f.b_2> tasks = new LinkedHashMap<>();
    private final e.h.a.f.c_2 threadPool = new e.h.a.f.c_2();
    private String folder;

    private b_2() {
        File dir = OkGo.getInstance().getContext() == null ? Environment.getExternalStorageDirectory()
                : OkGo.getInstance().getContext().getExternalFilesDir(null);
        folder = new File(dir, "download").getPath();
    }

    /** The one manager. */
    public static b_2 g() {
        return INSTANCE;
    }

    /** The task under this tag, or a new one that downloads with this request. */
    public static e.h.a.f.b_2 a(String tag, Request request) {
        synchronized (INSTANCE.tasks) {
            e.h.a.f.b_2 task = INSTANCE.tasks.get(tag);
            return task != null ? task : new e.h.a.f.b_2(tag, request);
        }
    }

    /** The pool the tasks run on. */
    public e.h.a.f.c_2 c() {
        return threadPool;
    }

    /** Sets the folder that new tasks write into. */
    public void d(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }

    /** Pauses every task. */
    public void e() {
        for (e.h.a.f.b_2 task : snapshot()) task.b();
    }

    /** Removes every task (their files stay). */
    public void d() {
        for (e.h.a.f.b_2 task : snapshot()) task.c();
    }

    public void put(e.h.a.f.b_2 task) {
        synchronized (tasks) {
            tasks.put(task.progress.tag, task);
        }
    }

    public void remove(String tag) {
        synchronized (tasks) {
            tasks.remove(tag);
        }
    }

    private ArrayList<e.h.a.f.b_2> snapshot() {
        synchronized (tasks) {
            return new ArrayList<>(tasks.values());
        }
    }
}
