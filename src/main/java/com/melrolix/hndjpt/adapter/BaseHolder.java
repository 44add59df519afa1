/*
 * Keeps a row's root view so holder subclasses can look up child views by id.
 */
package com.melrolix.hndjpt.adapter;

import android.view.View;

public class BaseHolder {
	
	View view;
	
	public BaseHolder(View view) {
		this.view = view;
	}
	
	View findViewById(int id){
		return view.findViewById(id);
	}

}
