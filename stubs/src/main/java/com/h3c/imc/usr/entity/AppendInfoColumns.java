/*
 * Stand-in for the host platform's additional-information columns, shared by its user and pre-registered user
 * records: one column for each of the twenty fields that UserAppendDefine describes (COLUMN_01 .. COLUMN_20).
 */
package com.h3c.imc.usr.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.AccessType;

/**
 * 扩展信息的二十列
 */
@MappedSuperclass
@AccessType("field")
public abstract class AppendInfoColumns implements Serializable
{
    private static final long serialVersionUID = -4115006305618434270L;

    @Column(name = "COLUMN_01")
    private String column_01;

    @Column(name = "COLUMN_02")
    private String column_02;

    @Column(name = "COLUMN_03")
    private String column_03;

    @Column(name = "COLUMN_04")
    private String column_04;

    @Column(name = "COLUMN_05")
    private String column_05;

    @Column(name = "COLUMN_06")
    private String column_06;

    @Column(name = "COLUMN_07")
    private String column_07;

    @Column(name = "COLUMN_08")
    private String column_08;

    @Column(name = "COLUMN_09")
    private String column_09;

    @Column(name = "COLUMN_10")
    private String column_10;

    @Column(name = "COLUMN_11")
    private String column_11;

    @Column(name = "COLUMN_12")
    private String column_12;

    @Column(name = "COLUMN_13")
    private String column_13;

    @Column(name = "COLUMN_14")
    private String column_14;

    @Column(name = "COLUMN_15")
    private String column_15;

    @Column(name = "COLUMN_16")
    private String column_16;

    @Column(name = "COLUMN_17")
    private String column_17;

    @Column(name = "COLUMN_18")
    private String column_18;

    @Column(name = "COLUMN_19")
    private String column_19;

    @Column(name = "COLUMN_20")
    private String column_20;

    public String getColumn_01()
    {
        return column_01;
    }

    public void setColumn_01(String column_01)
    {
        this.column_01 = column_01;
    }

    public String getColumn_02()
    {
        return column_02;
    }

    public void setColumn_02(String column_02)
    {
        this.column_02 = column_02;
    }

    public String getColumn_03()
    {
        return column_03;
    }

    public void setColumn_03(String column_03)
    {
        this.column_03 = column_03;
    }

    public String getColumn_04()
    {
        return column_04;
    }

    public void setColumn_04(String column_04)
    {
        this.column_04 = column_04;
    }

    public String getColumn_05()
    {
        return column_05;
    }

    public void setColumn_05(String column_05)
    {
        this.column_05 = column_05;
    }

    public String getColumn_06()
    {
        return column_06;
    }

    public void setColumn_06(String column_06)
    {
        this.column_06 = column_06;
    }

    public String getColumn_07()
    {
        return column_07;
    }

    public void setColumn_07(String column_07)
    {
        this.column_07 = column_07;
    }

    public String getColumn_08()
    {
        return column_08;
    }

    public void setColumn_08(String column_08)
    {
        this.column_08 = column_08;
    }

    public String getColumn_09()
    {
        return column_09;
    }

    public void setColumn_09(String column_09)
    {
        this.column_09 = column_09;
    }

    public String getColumn_10()
    {
        return column_10;
    }

    public void setColumn_10(String column_10)
    {
        this.column_10 = column_10;
    }

    public String getColumn_11()
    {
        return column_11;
    }

    public void setColumn_11(String column_11)
    {
        this.column_11 = column_11;
    }

    public String getColumn_12()
    {
        return column_12;
    }

    public void setColumn_12(String column_12)
    {
        this.column_12 = column_12;
    }

    public String getColumn_13()
    {
        return column_13;
    }

    public void setColumn_13(String column_13)
    {
        this.column_13 = column_13;
    }

    public String getColumn_14()
    {
        return column_14;
    }

    public void setColumn_14(String column_14)
    {
        this.column_14 = column_14;
    }

    public String getColumn_15()
    {
        return column_15;
    }

    public void setColumn_15(String column_15)
    {
        this.column_15 = column_15;
    }

    public String getColumn_16()
    {
        return column_16;
    }

    public void setColumn_16(String column_16)
    {
        this.column_16 = column_16;
    }

    public String getColumn_17()
    {
        return column_17;
    }

    public void setColumn_17(String column_17)
    {
        this.column_17 = column_17;
    }

    public String getColumn_18()
    {
        return column_18;
    }

    public void setColumn_18(String column_18)
    {
        this.column_18 = column_18;
    }

    public String getColumn_19()
    {
        return column_19;
    }

    public void setColumn_19(String column_19)
    {
        this.column_19 = column_19;
    }

    public String getColumn_20()
    {
        return column_20;
    }

    public void setColumn_20(String column_20)
    {
        this.column_20 = column_20;
    }
}
