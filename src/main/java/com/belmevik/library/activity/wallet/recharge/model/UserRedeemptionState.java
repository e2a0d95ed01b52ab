package com.belmevik.library.activity.wallet.recharge.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class UserRedeemptionState{

	@Expose
	private Boolean blocked;

	@Expose
	private Long gameCount;

	@Expose
	private Long totalRedemptions;

	@Expose
	private String lastRedemptionDate;

	@Expose
	private String userId;

	@Expose
	private Boolean redemptionBlocked;



	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Boolean getBlocked() {
		return blocked;
	}

	public void setBlocked(Boolean blocked) {
		this.blocked = blocked;
	}

	public Long getGameCount() {
		return gameCount;
	}

	public void setGameCount(Long gameCount) {
		this.gameCount = gameCount;
	}

	public Long getTotalRedemptions() {
		return totalRedemptions;
	}

	public void setTotalRedemptions(Long totalRedemptions) {
		this.totalRedemptions = totalRedemptions;
	}

	public String getLastRedemptionDate() {
		return lastRedemptionDate;
	}

	public void setLastRedemptionDate(String lastRedemptionDate) {
		this.lastRedemptionDate = lastRedemptionDate;
	}

	@Override
	public String toString() {
		return "UserRedeemptionState{" +
				"userId='" + userId + '\'' +
				", blocked=" + blocked +
				", gameCount=" + gameCount +
				", totalRedemptions=" + totalRedemptions +
				", lastRedemptionDate='" + lastRedemptionDate + '\'' +
				", redemptionBlocked=" + redemptionBlocked +
				'}';
	}

	public Boolean getRedemptionBlocked() {
		return redemptionBlocked;
	}

	public void setRedemptionBlocked(Boolean redemptionBlocked) {
		this.redemptionBlocked = redemptionBlocked;
	}
}
