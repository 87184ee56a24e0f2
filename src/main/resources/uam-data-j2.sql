-- Rows that the access condition, access device and blacklist jobs read by fixed id or property and never create.
-- The anti-proxy settings: one configuration, read and saved by id by the settings page.
INSERT IGNORE INTO TBL_ANTI_PROXY_CONFIG (ID) VALUES (1);
-- The RADIUS proxy device: the single record (id 1) that RadiusProxyDeviceDaoImpl reads and saves; off at first.
INSERT IGNORE INTO TBL_RADIUS_PROXY_DEVICE (ID, AUTH_PORT, ACCT_PORT, STATUS) VALUES (1, '1812', '1813', 0);
-- The hidden device type (display mode -1, priority 0) that takes the devices of a deleted dispense type.
INSERT IGNORE INTO TBL_ACCESS_DEVICE_TYPE (ID, DEVICE_TYPE_NAME, DEVICE_TYPE, VENDOR_ID, DEVICE_SUB_TYPE, PRIORITY,
    DISPLAY_MODE, DESCRIPTION) VALUES (1, 'Other', 'Other', 0, 'General', 0, -1, 'Other');
-- Access device ids below 10 are reserved: the device manager reads only ids from 10 up.
ALTER TABLE TBL_ACCESS_DEVICE AUTO_INCREMENT = 10;
