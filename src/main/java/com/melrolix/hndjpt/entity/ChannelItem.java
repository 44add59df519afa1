package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class ChannelItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the three-argument constructor sets this. Nothing in this class reads it, and it takes
	 * no part in equals or hashCode.
	 */
	private int id;
	/**
	 * Public and used by equals and hashCode. Changing it while the item is in a HashSet or is a
	 * HashMap key leaves the item in the wrong bucket.
	 */
	public String name;
	private String url;

	public ChannelItem() {
	}

	public ChannelItem(int id, String name, String url) {
		this.id = id;
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Channels are the same when their names are (ChannelListLoader takes the user's channels out of
	 * all channels with removeAll; the user's urls may have been shortened).
	 */
	@Override
	public boolean equals(Object o) {
		// A null name makes this false, even when an item is compared with itself.
		return o instanceof ChannelItem && name != null && name.equals(((ChannelItem) o).name);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
