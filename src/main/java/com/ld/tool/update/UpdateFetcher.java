package com.ld.tool.update;

import java.io.IOException;

/**
 * 版本更新信息拉取接口
 *
 * @see com.ld.tool.update.Update
 */
public interface UpdateFetcher {
    /**
     * 拉取版本更新信息的方法
     *
     * @return 版本号信息
     */
	public Update fetchUpdate() throws NumberFormatException, IOException;
}
