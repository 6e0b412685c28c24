/*
 * Fans the scan's start and stop callbacks out to a fixed list of data-collecting handlers. A
 * single eager instance holds the color handler and the activity/fragment handler singletons and
 * calls each in list order, color first. It also carries one Gson instance that ColorHandler
 * borrows to render its output.
 */
package com.velsavan.lint.handlers;

import com.android.tools.lint.detector.api.Context;
import com.google.gson.Gson;
import com.velsavan.lint.handlers.base.AbsHandler;
import com.velsavan.lint.handlers.handlers.ActivityFragmentHandler;
import com.velsavan.lint.handlers.handlers.ColorHandler;

import java.util.ArrayList;
import java.util.List;

public class HandlerManager extends AbsHandler {
    private static HandlerManager handlerManager = new HandlerManager();
    public Gson gson = new Gson();

    private List<AbsHandler> handlerList = new ArrayList<>();

    public static HandlerManager getInstance() {
        return handlerManager;
    }

    /**
     * Add a handler to this list for it to receive both callbacks.
     */
    private HandlerManager() {
        handlerList.add(ColorHandler.getInstance());
        handlerList.add(ActivityFragmentHandler.getInstance());
    }

    @Override
    public void onStart(Context context) {
        for (AbsHandler absHandler : handlerList) {
            absHandler.onStart(context);
        }
    }

    @Override
    public void onStop(Context context) {
        for (AbsHandler absHandler : handlerList) {
            absHandler.onStop(context);
        }
    }
}
