/*
 * Fixed resource ids used by DownloadClickListener to inflate the download dialog and find its
 * progress bar and text.
 */
package com.ld.tool.update;

public final class UpdateResources {
	
	public static final class LayoutIds {
		
		public static final int dialogLayoutId = 0x7f0300be;
		
	}

	public static final class ViewIds {
		
		public static final int progressBarId = 0x7f0c02c2;
		
		public static final int progressTextId = 0x7f0c02c3;
	}
}
