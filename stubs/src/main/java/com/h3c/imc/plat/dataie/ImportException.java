/*
 * Stand-in for the host platform's data import error: an import action refuses one row, with the reason shown.
 */
package com.h3c.imc.plat.dataie;

/**
 * 数据导入异常
 */
public class ImportException extends RuntimeException
{
    private static final long serialVersionUID = -5270113424212604627L;

    /**
     * @param message why the row is refused
     */
    public ImportException(String message)
    {
        super(message);
    }
}
