package com.fenlalia.jyw.bean;

import java.util.List;

/**
 * Read-only holder for a list of HomeClassificationDetail entries.
 */
public class HomeClassification {

    private List<HomeClassificationDetail> details;

    public List<HomeClassificationDetail> getDetails() {
        return details;
    }
}
