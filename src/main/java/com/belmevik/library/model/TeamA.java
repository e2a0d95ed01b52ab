/*
 * Carries a team's id, names, timestamps, active flag and image URLs between Android components as
 * a Parcelable, and to and from JSON through hand-written Gson streaming code. For the parcel
 * path, writeToParcel writes every field with Parcel.writeValue, and CREATOR rebuilds the object
 * through the protected constructor, which reads the fields back in the same order. writeFields
 * and readFields follow the same pattern as the sign-up model: integer indices map to member names
 * through FieldNameWriter and FieldReader, and Gson adapters handle the long id, the untyped
 * addedOn and the boolean flag.
 */
package com.belmevik.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.FieldNameWriter;
import app.core.FieldReader;
import core.AdapterResolver;

public class TeamA implements Parcelable {

	@Expose
	private long id;
	@Expose
	private String name;
	@Expose
	private String shortName;
	/**
	 * Typed Object, so its runtime type depends on the source. Gson's Object adapter yields a
	 * String, Double, Boolean, List or map, turning a JSON 12 into the Double 12.0. The parcel
	 * path only works for types Parcel.writeValue supports.
	 */
	@Expose
	private Object addedOn;
	@Expose
	private String updatedOn;
	@Expose
	private boolean isActive;
	@Expose
	private String imageUrl;
	@Expose
	private String flagUrl;
	@Expose
	private String logoUrl;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public Object getAddedOn() {
		return addedOn;
	}

	public void setAddedOn(Object addedOn) {
		this.addedOn = addedOn;
	}

	public String getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(String updatedOn) {
		this.updatedOn = updatedOn;
	}

	public boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getFlagUrl() {
		return flagUrl;
	}

	public void setFlagUrl(String flagUrl) {
		this.flagUrl = flagUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the constructor exactly. writeValue tags each value with its
		// type, so id goes out as a Long and isActive as a Boolean.
		dest.writeValue(this.id);
		dest.writeValue(this.name);
		dest.writeValue(this.shortName);
		dest.writeValue(this.addedOn);
		dest.writeValue(this.updatedOn);
		dest.writeValue(this.isActive);
		dest.writeValue(this.imageUrl);
		dest.writeValue(this.flagUrl);
		dest.writeValue(this.logoUrl);
	}

	public TeamA() {
	}

	protected TeamA(Parcel in) {
		// The casts unbox the values read back. If the order ever diverges from writeToParcel,
		// these lines fail with ClassCastException or NullPointerException. id and isActive are
		// never null here because they were written from primitives.
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.name = (String) in.readValue(String.class.getClassLoader());
		this.shortName = (String) in.readValue(String.class.getClassLoader());
		this.addedOn = in.readValue(Object.class.getClassLoader());
		this.updatedOn = (String) in.readValue(String.class.getClassLoader());
		this.isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.imageUrl = (String) in.readValue(String.class.getClassLoader());
		this.flagUrl = (String) in.readValue(String.class.getClassLoader());
		this.logoUrl = (String) in.readValue(String.class.getClassLoader());
	}

	public static final Parcelable.Creator<TeamA> CREATOR = new Parcelable.Creator<TeamA>() {
		@Override
		public TeamA createFromParcel(Parcel source) {
			return new TeamA(source);
		}

		@Override
		public TeamA[] newArray(int size) {
			return new TeamA[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	/**
	 * id and isActive are written unconditionally because primitives cannot be null. Strings go
	 * through JsonWriter.value, so a null becomes JSON null unless the writer has serializeNulls
	 * off. addedOn is written by an adapter that AdapterResolver picks using its runtime value.
	 */
	public final void writeFields(Gson gson, JsonWriter out, FieldNameWriter namingPolicy) throws IOException {
		out.beginObject();

		namingPolicy.writeFieldName(out, 152);
		TypeAdapter<Long> longId = AdapterResolver.adapterFor(gson, long.class, id);
		longId.write(out, TeamA.this.id);

		// The identity checks against this always pass, so null values are written as well.
		if ((Object) TeamA.this != name) {
			namingPolicy.writeFieldName(out, 220);
			out.value(TeamA.this.name);
		}

		if ((Object) TeamA.this != shortName) {
			namingPolicy.writeFieldName(out, 137);
			out.value(TeamA.this.shortName);
		}

		if (TeamA.this != addedOn) {
			namingPolicy.writeFieldName(out, 60);
			TypeAdapter<Object> addedAdapter = AdapterResolver.adapterFor(gson, Object.class, this.addedOn);
			addedAdapter.write(out, TeamA.this.addedOn);
		}

		if ((Object) TeamA.this != updatedOn) {
			namingPolicy.writeFieldName(out, 28);
			out.value(TeamA.this.updatedOn);
		}

		namingPolicy.writeFieldName(out, 241);
		out.value(TeamA.this.isActive);

		if ((Object) TeamA.this != imageUrl) {
			namingPolicy.writeFieldName(out, 189);
			out.value(TeamA.this.imageUrl);
		}

		if ((Object) TeamA.this != flagUrl) {
			namingPolicy.writeFieldName(out, 30);
			out.value(TeamA.this.flagUrl);
		}

		if ((Object) TeamA.this != logoUrl) {
			namingPolicy.writeFieldName(out, 228);
			out.value(TeamA.this.logoUrl);
		}

		out.endObject();
	}

	/**
	 * Same reading loop as the sign-up model: a member that is absent keeps its current value, an
	 * unknown index is skipped, and the last duplicate wins.
	 */
	public final void readFields(Gson gson, JsonReader in, FieldReader fieldReader) throws IOException {
		in.beginObject();

		while (in.hasNext()) {
			boolean isNextNotNull;
			int i = fieldReader.readFieldIndex(in);
			isNextNotNull = in.peek() != JsonToken.NULL;
			switch (i) {
			case 203:
				if (isNextNotNull) {
					if (in.peek() != JsonToken.BOOLEAN) {
						TeamA.this.name = in.nextString();
					} else {
						TeamA.this.name = Boolean.toString(in.nextBoolean());
					}
					break;
				}
				TeamA.this.name = null;
				in.nextNull();
				break;
			case 105: {
				if (isNextNotNull) {
					if (in.peek() != JsonToken.BOOLEAN) {
						TeamA.this.shortName = in.nextString();
					} else {
						TeamA.this.shortName = Boolean.toString(in.nextBoolean());
					}
					break;
				}
				TeamA.this.shortName = null;
				in.nextNull();
				break;
			}
			// Reads through Gson's Long adapter, which also accepts a numeric string, so "7" gives
			// 7. A JSON null is consumed but leaves id unchanged, so a fresh instance keeps 0.
			case 132: {
				if (isNextNotNull) {
					TypeAdapter<Long> longAdapter = gson.getAdapter(Long.class);
					Long longId = longAdapter.read(in);

					TeamA.this.id = longId;
					break;
				}
				in.nextNull();
				break;
			}
			case 137: {
				// Index 137 has no handler, so its value is skipped.
				in.skipValue();
				break;
			}
			// Unlike id and isActive, addedOn can hold null, so an explicit JSON null clears it.
			case 99: {
				if (isNextNotNull) {
					TypeAdapter<Object> objectAdapter = gson.getAdapter(Object.class);
					TeamA.this.addedOn = objectAdapter.read(in);
					break;
				}
				TeamA.this.addedOn = null;
				in.nextNull();
				break;
			}
			case 161: {
				if (isNextNotNull) {
					if (in.peek() != JsonToken.BOOLEAN) {
						TeamA.this.updatedOn = in.nextString();
					} else {
						TeamA.this.updatedOn = Boolean.toString(in.nextBoolean());
					}
					break;
				}
				TeamA.this.updatedOn = null;
				in.nextNull();
				break;
			}
			// Gson's Boolean adapter parses a string token with Boolean.parseBoolean, so "TRUE"
			// gives true and "yes" gives false. A JSON null leaves the flag unchanged.
			case 138: {
				if (isNextNotNull) {
					TypeAdapter<Boolean> booleanAdapter = gson.getAdapter(Boolean.class);
					Boolean aBoolean = booleanAdapter.read(in);
					TeamA.this.isActive = aBoolean;
					break;
				}
				in.nextNull();
				break;
			}
			case 252: {
				if (isNextNotNull) {
					if (in.peek() != JsonToken.BOOLEAN) {
						TeamA.this.imageUrl = in.nextString();
					} else {
						TeamA.this.imageUrl = Boolean.toString(in.nextBoolean());
					}
					break;
				}
				TeamA.this.imageUrl = null;
				in.nextNull();
				break;
			}
			case 112: {
				if (isNextNotNull) {
					if (in.peek() != JsonToken.BOOLEAN) {
						TeamA.this.flagUrl = in.nextString();
					} else {
						TeamA.this.flagUrl = Boolean.toString(in.nextBoolean());
					}
					break;
				}
				TeamA.this.flagUrl = null;
				in.nextNull();
				break;
			}
			case 220: {
				if (isNextNotNull) {
					if (in.peek() != JsonToken.BOOLEAN) {
						TeamA.this.logoUrl = in.nextString();
					} else {
						TeamA.this.logoUrl = Boolean.toString(in.nextBoolean());
					}
					break;
				}
				TeamA.this.logoUrl = null;
				in.nextNull();
				break;
			}
			// Any index without a case, including members that writeFields emits under other
			// indices, is consumed whole and ignored.
			default:
				in.skipValue();
				break;
			}
		}

		in.endObject();
	}
}
