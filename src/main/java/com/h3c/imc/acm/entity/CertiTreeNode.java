package com.h3c.imc.acm.entity;

/**
 * 证书树上的节点：根证书(CertiCa)和服务器证书(CertiServer)的共同父类。
 * Not mapped: it holds no state, so each subclass maps all of its own columns.
 */
public class CertiTreeNode
{
}
