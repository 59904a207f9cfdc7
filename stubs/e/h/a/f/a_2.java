// Replacement for OkServer's download listener (e.h.a.f.a_2, obfuscated name; not served): what a
// download task reports to, on the main thread.
package e.h.a.f;

import com.lzy.okgo.model.Progress;

import java.io.File;

public abstract class a_2 {
    public final Object tag;

    public a_2(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
