/*
 * Two inverse helpers for putting a wrapper ViewGroup under the window's android.R.id.content
 * root. wrapViewInContainer moves every child of the content root into the wrapper, tags the
 * wrapper with the lookup view and adds it back as a match-parent child. dissolveViewGroup moves
 * the wrapper's children back to the content root and detaches the wrapper. Both accept Object,
 * check types, and swallow any exception or error, so a failure midway can leave children split
 * between two parents.
 */
package com.lenovo.sdk.ads;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    public static void dissolveViewGroup(Object parent) {
        if (parent != null && parent instanceof ViewGroup) {
            try {
                ViewGroup container = (ViewGroup) parent;
                View parentView = container.getRootView();
                if (parentView == null) {
                    return;
                }
                if (container.getChildCount() == 0) {
                    return;
                }
                // The content root is looked up from the container's root view; if it is not
                // found, nothing is moved.
                ViewGroup rootContainer = parentView.findViewById(android.R.id.content);
                if (rootContainer == null) {
                    return;
                }
                // Children are copied into a list first because removing one shifts the indices of
                // the live group.
                List<View> children = new ArrayList<>();
                for (int i = 0; i < container.getChildCount(); i++) {
                    children.add(container.getChildAt(i));
                }
                for (int i = 0; i < children.size(); i++) {
                    View child = children.get(i);
                    if (child.getParent() != null) {
                        ((ViewGroup) child.getParent()).removeView(child);
                    }
                    // Each child keeps its own LayoutParams and is appended after what the content
                    // root already holds.
                    rootContainer.addView(child);
                }
                if (container.getParent() != null){
                    ((ViewGroup) container.getParent()).removeView(container);
                }
            } catch (Exception | Error e) {
            }
        }
    }

    public static void wrapViewInContainer(Object parent, Object child) {
        if (parent != null && child != null && parent instanceof View && child instanceof ViewGroup) {
            try {
                View parentView = (View) parent;
                ViewGroup container = (ViewGroup) child;
                ViewGroup rootContainer = parentView.findViewById(android.R.id.content);
                if (rootContainer == null) {
                    return;
                }
                // An empty content root leaves nothing to wrap, so the wrapper is not attached.
                if (rootContainer.getChildCount() == 0) {
                    return;
                }
                List<View> children = new ArrayList<>();
                for (int i = 0; i < rootContainer.getChildCount(); i++) {
                    children.add(rootContainer.getChildAt(i));
                }
                ((ViewGroup)container).setTag(parentView);
                for (int i = 0; i < children.size(); i++) {
                    View theChild = children.get(i);
                    if (theChild.getParent() != null) {
                        ((ViewGroup) theChild.getParent()).removeView(theChild);
                    }
                    container.addView(theChild);
                }
                // The wrapper goes in after all children have left, so it becomes the content
                // root's only child and fills it.
                rootContainer.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } catch (Exception | Error e) {
            }
        }
    }

}
