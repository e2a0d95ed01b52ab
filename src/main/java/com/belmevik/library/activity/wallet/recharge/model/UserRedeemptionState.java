/*
 * Holds a user's redemption status and converts it to and from JSON with hand-written Gson
 * streaming code. writeJson emits one object holding all six fields, letting a FieldNameWriter
 * produce each key from an integer id and sending the Long fields through an adapter chosen by
 * AdapterResolver. readJson consumes one object, asks a FieldReader for each key's integer id, and
 * fills the matching field; a JSON null clears that field and unknown ids are skipped. Both
 * methods act directly on the fields, independently of the getters and setters.
 */
package com.belmevik.library.activity.wallet.recharge.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.AdapterResolver;
import app.core.FieldReader;
import core.FieldNameWriter;

public class UserRedeemptionState{

	/**
	 * Every field is boxed so it can hold null: readJson stores null on a JSON null, and writeJson
	 * passes null values to the writer.
	 */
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

	// The reference checks against this object are always true, so every field is written.
	public final void writeJson(Gson gson, JsonWriter writer, FieldNameWriter nameWriter) throws IOException {
		// Keys are produced by nameWriter from integer ids rather than from the field names, so
		// the key text depends entirely on that writer.
		writer.beginObject();
		if ((Object) this != userId) {
			nameWriter.writeName(writer, 227);
			writer.value(userId);
		}
		if ((Object) this != blocked) {
			nameWriter.writeName(writer, 258);
			writer.value(blocked);
		}
		if ((Object) this != gameCount) {
			nameWriter.writeName(writer, 156);
			// Long values go through the adapter AdapterResolver returns for Long.class and the
			// current value instead of writer.value.
			AdapterResolver.getAdapter(gson, Long.class, gameCount).write(writer, gameCount);
		}
		if ((Object) this != totalRedemptions) {
			nameWriter.writeName(writer, 86);
			AdapterResolver.getAdapter(gson, Long.class, totalRedemptions).write(writer, totalRedemptions);
		}
		if ((Object) this != lastRedemptionDate) {
			nameWriter.writeName(writer, 185);
			writer.value(lastRedemptionDate);
		}
		if ((Object) this != redemptionBlocked) {
			nameWriter.writeName(writer, 197);
			writer.value(redemptionBlocked);
		}
		writer.endObject();
	}

	/**
	 * The reader must be positioned at the start of an object; this consumes through its closing
	 * brace. Fields whose ids never appear keep whatever values they held before.
	 */
	public final void readJson(Gson gson, JsonReader reader, FieldReader nameReader) throws IOException {
		reader.beginObject();

		while(reader.hasNext()){

			int fieldId = nameReader.readFieldId(reader);
			// flag is false when the next token is JSON null; each case then stores null and
			// consumes the null token, otherwise it reads a real value.
			boolean flag = reader.peek() != JsonToken.NULL;

			switch(fieldId) {
				case 12:
					if (!flag) {
						redemptionBlocked = null;
						reader.nextNull();
						break;
					}
					redemptionBlocked = gson.getAdapter(Boolean.class).read(reader);
					break;
				case 21:
					if (!flag) {
						lastRedemptionDate = null;
						reader.nextNull();
						break;
					}
					// A JSON boolean is stored as its text, so true becomes "true". Other tokens
					// go to nextString, which also accepts numbers as text (5 becomes "5") but
					// throws IllegalStateException on an object or array.
					if(reader.peek()==JsonToken.BOOLEAN)
					{
						lastRedemptionDate = String.valueOf(reader.nextBoolean());
					}else{
						lastRedemptionDate = reader.nextString();
					}
					break;
				case 33:
					if (!flag) {
						blocked = null;
						reader.nextNull();
						break;
					}
					blocked = gson.getAdapter(Boolean.class).read(reader);
					break;
				case 94:
					if (!flag) {
						totalRedemptions = null;
						reader.nextNull();
						break;
					}
					totalRedemptions = gson.getAdapter(Long.class).read(reader);
					break;
				case 121:
					if (!flag) {
						gameCount = null;
						reader.nextNull();
						break;
					}
					gameCount = gson.getAdapter(Long.class).read(reader);
					break;
				case 261:
					if (!flag) {
						userId = null;
						reader.nextNull();
						break;
					}
					if(reader.peek()==JsonToken.BOOLEAN)
					{
						userId = String.valueOf(reader.nextBoolean());
					}else{
						userId = reader.nextString();
					}
					break;
				// Values under unrecognised ids are skipped whole, nested objects and arrays
				// included, so the loop stays aligned on the next key.
				default:reader.skipValue();
			}

		}
		reader.endObject();
	}
}
