/*
 * Maps one serial record, table tb_seri, to its images: each PoolImage stores this row's id in
 * seri_id, and poolImages1 collects those images back through ORMLite.
 */
package com.gz.peltavan.gzbankimg.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;

@DatabaseTable(tableName = "tb_seri")
public class PoolSeriNo implements Serializable {

	/**
	 * Assigned by the database on create; PoolImage's seri_id column refers to this value.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	@DatabaseField
	private String seriNo;
	@DatabaseField
	private int taskstate;

	public String getSeriNo() {
		return seriNo;
	}
	public void setSeriNo(String seriNo) {
		this.seriNo = seriNo;
	}

	public int getTaskstate() {
		return taskstate;
	}

	public void setTaskstate(int taskstate) {
		this.taskstate = taskstate;
	}

	public Collection<PoolImage> getPoolImages() {
		return poolImages1;
	}

	public void setPoolImages(Collection<PoolImage> poolImages1) {
		this.poolImages1 = poolImages1;
	}

	/**
	 * ORMLite fills this from the PoolImage rows whose poolSeriNo points at this serial;
	 * getPoolImages and setPoolImages reach it despite the different name.
	 */
	@ForeignCollectionField
	private Collection<PoolImage> poolImages1;
}
