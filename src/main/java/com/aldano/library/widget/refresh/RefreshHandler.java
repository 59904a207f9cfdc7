package com.aldano.library.widget.refresh;

/** Another name of PtrHandler. */
public interface RefreshHandler extends PtrHandler {
}
