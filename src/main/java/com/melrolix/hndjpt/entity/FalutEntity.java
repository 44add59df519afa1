/*
 * Groups a fault report's three stages, acceptance, handling and archiving, as references to
 * separate entity objects. A stage that was never set stays null, and nothing here enforces the
 * order in which stages are filled.
 */
package com.melrolix.hndjpt.entity;

/**
 * 故障上报实体
 */
public class FalutEntity  implements DataBaseEntity {
	
	private FalutAcceptEntity falutAccept;
	
	private FalutDealEntity falutDeal;
	
	private FalutArchiveEntity falutArchive;

	public FalutAcceptEntity getFalutAccept() {
		return falutAccept;
	}

	public FalutArchiveEntity getFalutArchive() {
		return falutArchive;
	}

	public FalutDealEntity getFalutDeal() {
		return falutDeal;
	}

	public void setFalutAccept(FalutAcceptEntity falutAccept) {
		this.falutAccept = falutAccept;
	}

	public void setFalutArchive(FalutArchiveEntity falutArchive) {
		this.falutArchive = falutArchive;
	}

	public void setFalutDeal(FalutDealEntity falutDeal) {
		this.falutDeal = falutDeal;
	}
	
	

}
