/*
 * Counts how often each color resource is referenced and logs the tally, most used first, when the
 * scan stops. References arrive as text through handleAddColor, which reduces them to a bare color
 * name. addColor keeps one WwColorCountModel per name, created with the first location seen and
 * bumped on each later hit. onStart empties the map, and onStop sorts the entries by reference
 * count and logs them as JSON using HandlerManager's Gson.
 */
package com.velsavan.lint.handlers.handlers;

import com.android.tools.lint.detector.api.Context;
import com.android.tools.lint.detector.api.Location;
import com.velsavan.lint.handlers.HandlerManager;
import com.velsavan.lint.handlers.base.AbsHandler;
import com.velsavan.lint.models.WwColorCountModel;
import com.velsavan.lint.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.TextUtils;

public class ColorHandler extends AbsHandler {
    private static final String TAG = "ColorHandler";

    private static ColorHandler handler = new ColorHandler();

    public static ColorHandler getInstance() {
        return handler;
    }

    private ColorHandler() {
    }

    private final HashMap<String, WwColorCountModel> colorMap = new HashMap<>();

    public void handleAddColor(String colorDName, Location location) {
        if (TextUtils.isEmpty(colorDName)) return;
        colorDName = colorDName.trim();
        if (colorDName.startsWith("@color/")) {
            addColor(colorDName.substring("@color/".length()), location);
        } else if (colorDName.startsWith("R.color.")) {
            addColor(colorDName.substring("R.color.".length()), location);
        }
    }

    private void addColor(String name, Location location) {
        WwColorCountModel colorCountModel = colorMap.get(name);
        if (colorCountModel == null) {
            colorCountModel = new WwColorCountModel(name, location);
            colorMap.put(name, colorCountModel);
        } else {
            colorCountModel.increaseRefCount();
        }
    }

    @Override
    public void onStart(Context context) {
        colorMap.clear();
    }

    @Override
    public void onStop(Context context) {
        List<Map.Entry<String, WwColorCountModel>> list = new ArrayList<>(colorMap.entrySet());

        // Sorted descending by reference count; entries with equal counts follow the map's
        // iteration order, which HashMap does not define.
        Collections.sort(list, (o1, o2) -> o2.getValue().getRefCount() - o1.getValue().getRefCount());
        List<WwColorCountModel> colorCountModels = new ArrayList<>();
        for (Map.Entry<String, WwColorCountModel> stringWwColorCountModelEntry : list) {
            colorCountModels.add(stringWwColorCountModelEntry.getValue());
        }
        Log.d(TAG, HandlerManager.getInstance().gson.toJson(colorCountModels));
    }
}
