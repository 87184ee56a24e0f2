/*
 * Plain holder for one disk partition row: serial number, partition number, partition type code
 * and name, boot-partition flag and size, all kept as Strings with no conversion or checks.
 */
package com.h3c.imc.acm.entity;

public class HardDiskInfo {
    private String serialNo; //序号
    private String partitionNo; //分区标号
    private String partitionType; //分区类型
    private String partitionTypeName; //分区类型名
    /**
     * Flag kept as text, not boolean, so its value is whatever the caller supplied.
     */
    private String bootPartition;// 是否启动分区
    /**
     * Size kept as text, with no unit or number handling here.
     */
    private String capability;//分区大小
    
    
    public String getBootPartition() {
        return bootPartition;
    }
    public void setBootPartition(String bootPartition) {
        this.bootPartition = bootPartition;
    }
    public String getCapability() {
        return capability;
    }
    public void setCapability(String capability) {
        this.capability = capability;
    }
    public String getPartitionNo() {
        return partitionNo;
    }
    public void setPartitionNo(String partitionNo) {
        this.partitionNo = partitionNo;
    }
    public String getPartitionType() {
        return partitionType;
    }
    public void setPartitionType(String partitionType) {
        this.partitionType = partitionType;
    }
    public String getPartitionTypeName() {
        return partitionTypeName;
    }
    public void setPartitionTypeName(String partitionTypeName) {
        this.partitionTypeName = partitionTypeName;
    }
    public String getSerialNo() {
        return serialNo;
    }
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
    
    

}
