/*
 * Mutable holder for currency settings: minimum unit, display unit, conversion and decimals, the
 * fields CurrencyDaoImpl.update writes. equals and hashCode compare all four fields with null-safe
 * checks, so two instances with the same values, nulls included, are equal and hash alike.
 */
package com.h3c.imc.cams.sysinfo.func;

public class CurrencyInfo{
    private String minUnit;
    private String disUnit;
    private Integer conversion;
    private Integer decimals;

    public CurrencyInfo() {
    }

    public String getMinUnit() {
        return minUnit;
    }

    public void setMinUnit(String minUnit) {
        this.minUnit = minUnit;
    }

    public String getDisUnit() {
        return disUnit;
    }

    public void setDisUnit(String disUnit) {
        this.disUnit = disUnit;
    }

    public Integer getDecimals() {
        return decimals;
    }

    public void setDecimals(Integer decimals) {
        this.decimals = decimals;
    }

    public Integer getConversion() {
        return conversion;
    }

    public void setConversion(Integer conversion) {
        this.conversion = conversion;
    }

	@Override
	public int hashCode() {
		// Folds the four fields with multiplier 31, counting null as 0; with all fields null the
		// result is 31^4 = 923521.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((conversion == null) ? 0 : conversion.hashCode());
		result = prime * result + ((decimals == null) ? 0 : decimals.hashCode());
		result = prime * result + ((disUnit == null) ? 0 : disUnit.hashCode());
		result = prime * result + ((minUnit == null) ? 0 : minUnit.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// CurrencyInfo.
		if (getClass() != obj.getClass())
			return false;
		CurrencyInfo other = (CurrencyInfo) obj;
		// Each field check treats two nulls as equal and a null against a non-null as unequal.
		if (conversion == null) {
			if (other.conversion != null)
				return false;
		} else if (!conversion.equals(other.conversion))
			return false;
		if (decimals == null) {
			if (other.decimals != null)
				return false;
		} else if (!decimals.equals(other.decimals))
			return false;
		if (disUnit == null) {
			if (other.disUnit != null)
				return false;
		} else if (!disUnit.equals(other.disUnit))
			return false;
		if (minUnit == null) {
			if (other.minUnit != null)
				return false;
		} else if (!minUnit.equals(other.minUnit))
			return false;
		return true;
	}
    
}
