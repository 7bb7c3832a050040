/*
 * A contact entity whose equality and hash cover name, phone and photoUri, letting list lookups
 * match by value.
 */
package com.meltavex.camera.android.appCenter;

/**
 * 1.实体类
 * 2.hashcode以及equals方法
 * 
 */
public class PhonePerson {
	public String name;
	public String phone;
	public String photoUri;

	private void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof PhonePerson)) return false;
		
		final PhonePerson that = (PhonePerson) o;
		
		// A null field equals only a null field on the other side.
		if (photoUri != null ? !photoUri.equals(that.photoUri) : that.photoUri != null)
			return false;
		if (name != null ? !name.equals(that.name) : that.name != null)
			return false;
		if (phone != null ? !(phone.equals(that.phone)) : that.phone != null)
			return false;
		
		return true;
	}

	@Override
	public int hashCode() {
		// Uses the usual 31-multiplier combination over the same three fields as equals, with null
		// counted as 0. All three fields null gives 0.
		int result;
		result = (name != null ? name.hashCode() : 0);
		result = 31 * result + (phone != null ? phone.hashCode() : 0);
		result = 31 * result + (photoUri != null ? photoUri.hashCode() : 0);
		return result;
	}

}
