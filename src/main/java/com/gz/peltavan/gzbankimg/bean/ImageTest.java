/*
 * Pairs a list of ImageScore results with a count of them held as a string. Nothing ties the two
 * together, so whoever sets them must keep dataNum equal to dataList.size(); toString prints the
 * list through each element's own toString.
 */
package com.gz.peltavan.gzbankimg.bean;

import java.util.List;

public class ImageTest {
	private String dataNum;//用于存储DST_Image_Infos的个数；
	private List<ImageScore> dataList;//DST_Image_Infos结构体数组

	public ImageTest() {

	}

	public ImageTest(String dataNum, List<ImageScore> dataList) {
		this.dataNum = dataNum;
		this.dataList = dataList;
	}

	public String getDataNum() {
		return dataNum;
	}

	public void setDataNum(String dataNum) {
		this.dataNum = dataNum;
	}

	public List<ImageScore> getDataList() {
		return dataList;
	}

	public void setDataList(List<ImageScore> dataList) {
		this.dataList = dataList;
	}


	@Override
	public String toString() {
		return "ImageTest{" +
				"dataNum='" + dataNum + '\'' +
				", dataList=" + dataList +
				'}';
	}
}
