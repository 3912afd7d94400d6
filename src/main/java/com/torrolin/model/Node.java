/*
 * Holds one record for ORMLite: a string key, a numeric nid, title and body, contact details, up
 * to ten image paths and several term strings. Image slots are read by position. imgCount finds
 * how many leading slots are filled, and getImg maps a zero-based index onto img1 to img10, so
 * callers can loop from 0 to imgCount()-1. The addr, tel, website and term getters turn null into
 * an empty string, while the image and term_* getters return stored values unchanged.
 */
package com.torrolin.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.torrolin.doremond.util.util;

@DatabaseTable(tableName = "Node")
public class Node {
	/**
	 * String primary key, kept apart from the numeric nid; no accessor here reads or writes it.
	 */
	@DatabaseField(id = true)
	String _id;
	@DatabaseField
	String title;
	@DatabaseField
	String body;
	@DatabaseField
	int fav;
	@DatabaseField
	String term;
	@DatabaseField
	String tel;
	@DatabaseField
	String addr;
	@DatabaseField
	String website;
	/**
	 * The ten image slots img1 to img10 are meant to be filled from the front, since imgCount
	 * stops at the first blank one.
	 */
	@DatabaseField
	String img1;
	@DatabaseField
	String img2;
	@DatabaseField
	String img3;
	@DatabaseField
	String img4;
	@DatabaseField
	String img5;
	@DatabaseField
	String img6;
	@DatabaseField
	String img7;
	@DatabaseField
	String img8;
	@DatabaseField
	String img9;
	@DatabaseField
	String img10;
	@DatabaseField
	String type;
	@DatabaseField
	String term_feature;
	@DatabaseField
	String term_food;
	@DatabaseField
	String term_price;
	@DatabaseField
	String term_ftype;
	@DatabaseField
	int nid;

	// Number of leading image slots that are non-blank (null or quotes-only count as blank)
	public int imgCount() {
		// Each slot is null-replaced, has single quotes turned to spaces, then is trimmed; the
		// first empty result gives the count. Example: img1 "a.jpg", img2 "''" gives 1, even if
		// img3 is set, because later slots are never examined.
		return ((String) util.replaceIfNull(img1, "")).replace('\'', ' ').trim().length() == 0 ? 0
				: ((String) util.replaceIfNull(img2, "")).replace('\'', ' ').trim().length() == 0 ? 1
				: ((String) util.replaceIfNull(img3, "")).replace('\'', ' ').trim().length() == 0 ? 2
				: ((String) util.replaceIfNull(img4, "")).replace('\'', ' ').trim().length() == 0 ? 3
				: ((String) util.replaceIfNull(img5, "")).replace('\'', ' ').trim().length() == 0 ? 4
				: ((String) util.replaceIfNull(img6, "")).replace('\'', ' ').trim().length() == 0 ? 5
				: ((String) util.replaceIfNull(img7, "")).replace('\'', ' ').trim().length() == 0 ? 6
				: ((String) util.replaceIfNull(img8, "")).replace('\'', ' ').trim().length() == 0 ? 7
				: ((String) util.replaceIfNull(img9, "")).replace('\'', ' ').trim().length() == 0 ? 8
				: ((String) util.replaceIfNull(img10, "")).replace('\'', ' ').trim().length() == 0 ? 9 : 10;
	}

	public String getImg(int poz) {
		// Zero-based index: poz 0 returns img1 and poz 9 returns img10.
		switch (poz) {
		case 0:
			return img1;
		case 1:
			return img2;
		case 2:
			return img3;
		case 3:
			return img4;
		case 4:
			return img5;
		case 5:
			return img6;
		case 6:
			return img7;
		case 7:
			return img8;
		case 8:
			return img9;
		case 9:
			return img10;
		}
		// Any index outside 0 to 9, including negative ones, falls back to the first image rather
		// than failing.
		return img1;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddr() {
		// Null is stored as given by setAddr but read back as "", so callers need no null check.
		return addr == null ? "" : addr;
	}

	public String getImg1() {
		return img1;
	}

	public String getImg2() {
		return img2;
	}

	public String getImg3() {
		return img3;
	}

	public String getImg4() {
		return img4;
	}

	public String getImg5() {
		return img5;
	}

	public String getImg6() {
		return img6;
	}

	public String getImg7() {
		return img7;
	}

	public String getImg8() {
		return img8;
	}

	public String getImg9() {
		return img9;
	}

	public String getImg10() {
		return img10;
	}
	
	/**
	 * Unlike getTerm, these term_* getters return null when the column is unset.
	 */
	public String getfeature() {
		return term_feature;
	}
	
	public String getfood() {
		return term_food;
	}
	
	public String getprice() {
		return term_price;
	}
	
	public String getftype() {
		return term_ftype;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getTel() {
		return tel == null ? "" : tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getWebsite() {
		return website == null ? "" : website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getTerm() {
		return term == null ? "" : term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public void setImg1(String img) {
		this.img1 = img;
	}

	public void setImg2(String img) {
		this.img2 = img;
	}

	public void setImg3(String img) {
		this.img3 = img;
	}

	public void setImg4(String img) {
		this.img4 = img;
	}

	public void setImg5(String img) {
		this.img5 = img;
	}

	public void setImg6(String img) {
		this.img6 = img;
	}

	public void setImg7(String img) {
		this.img7 = img;
	}

	public void setImg8(String img) {
		this.img8 = img;
	}

	public void setImg9(String img) {
		this.img9 = img;
	}

	public void setImg10(String img) {
		this.img10 = img;
	}
	
	public void setFeature(String term) {
		this.term_feature = term;
	}
	
	public void setFood(String term) {
		this.term_food = term;
	}
	
	/**
	 * Overloads setPrice by name only and writes the term_price string; Node has no numeric price.
	 */
	public void setPrice(String term) {
		this.term_price = term;
	}
	
	public void setFtype(String term) {
		this.term_ftype = term;
	}

	public int getNid() {
		return nid;
	}

	public int getFav() {
		return fav;
	}

	/**
	 * No-argument constructor that ORMLite needs to build instances when reading rows.
	 */
	public Node() {
	}

	/**
	 * Sets only nid, title and body; _id, contact fields and images stay null, and fav stays 0.
	 */
	public Node(int nid, String title, String Body) {
		super();
		this.nid = nid;
		this.title = title;
		this.body = Body;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

	public void setFav(int fav) {
		this.fav = fav;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
