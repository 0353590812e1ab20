/*
 * Wraps an ORMLite Dao for CompanyInfo rows that every instance shares through a static field,
 * which each constructor call fetches from DatabaseHelper and overwrites. Methods run single-table
 * queries: exact match, LIKE, ordered, by flag and by id. Each method catches SQLException, prints
 * it and returns null, an empty list or nothing, depending on the method, so in the list lookups a
 * failure looks the same as no match.
 */
package com.zenrerix.library_base.database.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.zenrerix.library_base.database.DatabaseHelper;
import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.utils.JavaBase64Util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业或个人信息表操作者对象
 */
public class CompanyInfoDao {

    /**
     * Static, so the Dao fetched by the most recent constructor serves all instances; if getDao
     * throws, the field keeps whatever an earlier instance set, or stays null.
     */
    private static Dao<CompanyInfo, Integer> companyInfoDaoOpe;
    private DatabaseHelper helper;
    private Context context;

    public CompanyInfoDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            companyInfoDaoOpe = helper.getDao(CompanyInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(CompanyInfo companyInfo){
        try {
            companyInfoDaoOpe.create(companyInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than an empty list when the query fails.
     */
    public List<CompanyInfo> getAllCompanyInfo(){
        try {
            return companyInfoDaoOpe.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateCompanyInfo(CompanyInfo companyInfo){
        try {
            companyInfoDaoOpe.update(companyInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteCompanyInfo(CompanyInfo companyInfo){
        try {
            companyInfoDaoOpe.delete(companyInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 所有相关的企业名称
     * @param matchName
     * @return
     */
    public List<CompanyInfo> fuzzyQueryCompanyInfoByName(String matchName){
        Where<CompanyInfo, Integer> where = companyInfoDaoOpe.queryBuilder().where();
        List<CompanyInfo> infos = new ArrayList<>();
        try {
            // The raw text is wrapped in wildcards on both sides, so "abc" becomes "%abc%" and
            // matches any companyName containing it; unlike queryCompanyInfoByName, the input is
            // not passed through JavaBase64Util.encode. On failure the initial empty list is
            // returned.
            infos = where.like("companyName", "%" + matchName + "%").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infos;
    }


    public List<CompanyInfo> testMutiQuery(){
        QueryBuilder<CompanyInfo, Integer> queryBuilder = companyInfoDaoOpe.queryBuilder();
        Where<CompanyInfo, Integer> where = queryBuilder.where();
        String[] strs = {"大","小"};
        List<CompanyInfo> infos = null;
        // The conditions combine to companyAddress equal to the given district AND companyName
        // equal to one of the two listed values.
        try {
            where.eq("companyAddress","海淀区");
            where.and().in("companyName",(Object[])strs);
            // selectColumns narrows the select list on the shared builder, and the where.query()
            // that follows runs on that same builder.
            queryBuilder.selectColumns("companyName").query();
            infos = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infos;
    }

    /**
     * 根据比重排序返回
     * @return
     */
    public List<CompanyInfo> sortListBySortNum(){
        QueryBuilder<CompanyInfo, Integer> queryBuilder = companyInfoDaoOpe.queryBuilder();
        List<CompanyInfo> infos;
        try {
            // Ascending order puts the smallest sortNum first; the result is null when the query
            // fails.
            infos = queryBuilder.orderBy("sortNum", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
            infos =null;
        }
        return infos;
    }

    /**
     * 根据名称获取相应的公司对象
     * @param name
     * @return
     */
    public List<CompanyInfo> queryCompanyInfoByName(String name) {
        Where<CompanyInfo, Integer> where = companyInfoDaoOpe.queryBuilder().where();
        List<CompanyInfo> infos = new ArrayList<>();
        try {
            // The name goes through JavaBase64Util.encode before the exact comparison, so this
            // only matches rows whose companyName was stored in that encoded form.
            infos = where.eq("companyName", JavaBase64Util.encode(name)).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infos;
    }

    /**
     * 获取默认的的企业信息
     * @return
     */
    public CompanyInfo getTopCompanyInfo() {
        Where<CompanyInfo, Integer> where = companyInfoDaoOpe.queryBuilder().where();
        CompanyInfo companyInfo;
        try {
            // queryForFirst yields at most one row even if several have isTop set; the result is
            // null when none match or the query fails.
            companyInfo = where.eq("isTop", true).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            companyInfo = null;
        }
        return companyInfo;
    }

    public CompanyInfo getCompanyInfoById(int id){
        CompanyInfo companyInfo = null;
        try {
            // Null when no row has this id or the query fails.
            companyInfo = companyInfoDaoOpe.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return companyInfo;
    }


}
