/*
 * Base presenter holding a context and typed data; subclasses build views, handle clicks and clean
 * up.
 */
package com.fenlalia.jyw.view.presenter;

import android.content.Context;
import android.view.View;

public abstract class BasePresenter<T> implements View.OnClickListener {
    Context mContext;
    T data;

    public abstract void initView();

    public abstract void Clear();
}
