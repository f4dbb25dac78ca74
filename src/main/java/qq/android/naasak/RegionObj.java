/*
 * Plain holder for one region's id, Arabic and English names and active flag, filled by
 * RegionService.
 */
package qq.android.naasak;

public class RegionObj {		
	String nameAr = null;
	String nameEn = null;
	String regionId = null;
	/**
	 * Stays the text "false" when the reply has no active column for the region.
	 */
	String isActive = "false";
	
	void setId(String Id){
		this.regionId = Id;
	}
	
	void setNameAr(String NameAr){
		this.nameAr = NameAr;
	}
	
	void setNameEn(String NameEn){
		this.nameEn = NameEn;
	}
	
	void setIsActive(String isActive){
		this.isActive = isActive;
	}
	
	String getId(){
		return this.regionId;
	}
	
	String getNameAr(){
		return this.nameAr;
	}	
	
	String getNameEn(){
		return this.nameEn;
	}
	
	String getIsActive(){
		return this.isActive;
	}
}
