/*
 * Fragment base that calls lazyLoad each time it becomes the visible page. It stays registered
 * with the default EventBus from onCreate to onDestroy.
 */
package com.fenlalia.jyw.base;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

public abstract class LazyFragment extends BaseFragment
{
	protected boolean isVisibleToUser;
	protected EventBus eventBus;
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Every call with true reloads through lazyLoad, not just the first one.
		if (getUserVisibleHint()) {
			this.isVisibleToUser=true;
			onVisible();
		}else{
			this.isVisibleToUser=false;
			onInvisible();
		}
	}

	protected void onVisible(){
		lazyLoad();
	}
	
	protected void onInvisible(){
		
	}
	
	protected abstract void lazyLoad();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		eventBus=EventBus.getDefault();
		eventBus.register(this);
		
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		eventBus.unregister(this);
	}
	
}
