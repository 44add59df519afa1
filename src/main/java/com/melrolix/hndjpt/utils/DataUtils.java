/*
 * Builds in-memory lists of video type and video entities whose image and title are set to empty
 * strings.
 */
package com.melrolix.hndjpt.utils;

import com.melrolix.hndjpt.entity.VideoEntity;
import com.melrolix.hndjpt.entity.VideoTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {
	public static List<VideoTypeEntity> getVideoDramaList(){
		List<VideoTypeEntity> entities = new ArrayList<VideoTypeEntity>();
		for (int i = 0; i < 10; i++) {
			VideoTypeEntity entity = new VideoTypeEntity();
			entity.setImg("");
			entity.setTitle("");
			entities.add(entity);
		}
		return entities;
	}
	public static List<VideoEntity> getVideoEntities(){
		List<VideoEntity> entities = new ArrayList<VideoEntity>();
		// Runs from 1 up to 14, so this list holds 14 entries, while the one above holds 10.
		for (int i = 1; i < 15; i++) {
			VideoEntity entity = new VideoEntity();
			entity.setImg("");
			entity.setTitle("");
			entities.add(entity);
		}
		return entities;
	}

}
