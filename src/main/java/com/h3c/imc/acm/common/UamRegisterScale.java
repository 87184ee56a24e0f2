/*
 * Registers hardware scale tiers for two product keys, "iMC-UAM" and "iMC-EIA", through the shared
 * HardwareController. Each tier pairs a scale value with a condition string that reads the host's
 * CPU core count and physical memory.
 */
package com.h3c.imc.acm.common;

import com.h3c.imc.common.HardwareController;

public class UamRegisterScale {

	public static void registerScaleUAM() {
		// Each key gets three tiers, and both the core and memory thresholds rise with the scale
		// value. UAM uses 10000, 50000 and 100000, while EIA uses 10000, 20000 and 50000 with the
		// same three thresholds.
		HardwareController.getInstance().registerScale("iMC-UAM",
				10000, "${host.totalCpuCores >= 4 && host.physicalMems >= 8000}");
		HardwareController.getInstance().registerScale("iMC-UAM",
				50000, "${host.totalCpuCores >= 8 && host.physicalMems >= 16000}");
		HardwareController.getInstance().registerScale("iMC-UAM",
				100000, "${host.totalCpuCores >= 12 && host.physicalMems >= 32000}");
		HardwareController.getInstance().registerScale("iMC-EIA",
				10000, "${host.totalCpuCores >= 4 && host.physicalMems >= 8000}");
		HardwareController.getInstance().registerScale("iMC-EIA",
				20000, "${host.totalCpuCores >= 8 && host.physicalMems >= 16000}");
		HardwareController.getInstance().registerScale("iMC-EIA",
				50000, "${host.totalCpuCores >= 12 && host.physicalMems >= 32000}");
	}
}
