// Stand-in for the WeChat SDK's constants (the old com.tencent.mm.sdk package is not served).
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    /** The type of a pay answer. */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
