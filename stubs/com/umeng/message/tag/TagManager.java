// Stand-in for Umeng push's TagManager (com.umeng, a push service that can't be had here): the
// device's push tags, kept here in memory; each call answers at once.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class TagManager {
    private final LinkedHashSet<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    public void addTags(TCallBack callBack, String... tags) {
        synchronized (this.tags) {
            this.tags.addAll(Arrays.asList(tags));
        }
        callBack.onMessage(true, new ITagManager.Result());
    }

    public void deleteTags(TCallBack callBack, String... tags) {
        synchronized (this.tags) {
            this.tags.removeAll(Arrays.asList(tags));
        }
        callBack.onMessage(true, new ITagManager.Result());
    }

    public void getTags(TagListCallBack callBack) {
        List<String> result;
        synchronized (tags) {
            result = new ArrayList<>(tags);
        }
        callBack.onMessage(true, result);
    }
}
