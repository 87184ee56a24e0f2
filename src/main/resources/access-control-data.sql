-- The tables that native SQL reads and no entity maps, and the rows that the code reads by fixed id or name.
-- Run at every start after Hibernate's schema update, so each statement leaves existing rows as they are.

-- The licence counters: rows 1-3 start with the unset marker that LicenceMgrImpl resets to 0 at start.
INSERT IGNORE INTO TBL_SYSTEM_INFO (INFO_ID, INFO_NAME, INFO_TYPE, INFO_VALUE, DESCRIPTION) VALUES
    (1, 'SYS_UAM_NUMBER', 2, '2NDOXkXvVt8=', ''),
    (2, 'SYS_UNIT_NUMBER', 2, '2NDOXkXvVt8=', ''),
    (3, 'SYS_CAMS_NUMBER', 2, '2NDOXkXvVt8=', '');

-- Access-time strategies (AccessTimeMgrImpl writes them through DataInsertImpl, which on MySQL leaves the key to
-- the table), their rules and the precomputed spans of permitted/denied time.
CREATE TABLE IF NOT EXISTS TBL_ACCESS_STRATEGY (
    STRATEGY_ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    STRATEGY_NAME VARCHAR(255),
    SERVICE_GROUP_ID BIGINT,
    APP_TYPE INT,
    DEFAULT_TYPE INT
);
CREATE TABLE IF NOT EXISTS TBL_ACCESS_TIME (
    ACCESS_ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    ACCESS_NAME VARCHAR(255),
    INSPIRE_TIME DATETIME,
    EXPIRE_TIME DATETIME,
    START_TIME DATETIME,
    END_TIME DATETIME,
    ACCESS_TYPE INT,
    PRIORITY INT,
    PERMIT_ACCESS INT
);
CREATE TABLE IF NOT EXISTS TBL_ACCESS_STRATEGY_ACCESS (
    STRATEGY_ID BIGINT,
    ACCESS_TYPE BIGINT,
    ACCESS_ID BIGINT
);
CREATE TABLE IF NOT EXISTS TBL_ACCESS_SPAN (
    STRATEGY_ID BIGINT,
    INSPIRE_TIME DATETIME,
    EXPIRE_TIME DATETIME,
    ACCESS_FLAG INT
);

-- The security policies of the endpoint-admission component: the service templates name them and the service
-- groups move them to the default group (ServiceGroupMgrImpl, AcmServiceMgrImpl, AcmServiceDaoImpl).
CREATE TABLE IF NOT EXISTS TBL_SAFE_STRATEGY (
    STRATEGY_ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    STRATEGY_NAME VARCHAR(255),
    SERVICE_GROUP_ID BIGINT,
    ENABLE_ISOLATION INT,
    ISOLATION_MODE INT,
    ISOLATION_ACCESS_ACL_ID BIGINT,
    SAFE_ACCESS_ACL_ID BIGINT
);
CREATE TABLE IF NOT EXISTS TBL_SAFE_LEVEL (
    LEVEL_ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    SERVICE_GROUP_ID BIGINT,
    IF_SOFTWARE_MODE INT,
    SOFTWARE_MODE INT,
    IF_REG_MODE INT,
    REG_MODE INT,
    UNIFORM_DIRSHARE_MODE INT,
    DIRSHARE_MODE INT
);
CREATE TABLE IF NOT EXISTS TBL_SAFE_LEVEL_SUB (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    LEVEL_ID BIGINT,
    TYPE INT,
    SUB_TYPE INT,
    ITEM BIGINT,
    ITEM_NAME VARCHAR(255),
    STRATEGY_MODEL INT
);
CREATE TABLE IF NOT EXISTS TBL_SAFE_CONTROL_GROUP (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    NAME VARCHAR(255),
    SERVICE_GROUP_ID BIGINT,
    STRATEGY_MODEL INT,
    GROUP_TYPE INT
);
CREATE TABLE IF NOT EXISTS TBL_SAFE_REGISTER (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    REGISTER_NAME VARCHAR(255),
    SERVICE_GROUP_ID BIGINT,
    STRATEGY_MODEL INT
);
CREATE TABLE IF NOT EXISTS TBL_SAFE_DIR_SHARE_POLICY (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    NAME VARCHAR(255),
    SVC_GRP_ID BIGINT,
    SVC_GRP_NAME VARCHAR(255),
    DEFAULT_ALERT_LEVEL INT
);
CREATE TABLE IF NOT EXISTS TBL_SAFE_FLUX_CONTROL (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    SERVICE_GROUP_ID BIGINT
);
CREATE TABLE IF NOT EXISTS TBL_SAFE_SMART_TERM_POLICY (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    SVC_GRP_ID BIGINT
);
CREATE TABLE IF NOT EXISTS TBL_SAFE_TERMINAL_SW_POLICY (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    SERVICE_GROUP_ID BIGINT
);
CREATE TABLE IF NOT EXISTS TBL_MDM_CHECK_POLICY (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    SVC_GRP_ID BIGINT
);
CREATE TABLE IF NOT EXISTS TBL_CLIENT_ACL_STRATEGY (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    SERVICE_GROUP_ID BIGINT
);
CREATE TABLE IF NOT EXISTS TBL_EAD_URL_CLASS (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    SERVICE_GROUP_ID BIGINT
);
CREATE TABLE IF NOT EXISTS TBL_EAD_URL_POLICY (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    SERVICE_GROUP_ID BIGINT
);
CREATE TABLE IF NOT EXISTS TBL_ACCESS_AUDIT_STRATEGY (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    SERVICE_GROUP_ID BIGINT
);
CREATE TABLE IF NOT EXISTS TBL_EAD_INET_TO_OUTER_CONFIG (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    NAME VARCHAR(255),
    SERVICE_GROUP_ID BIGINT
);
CREATE TABLE IF NOT EXISTS TBL_EAD_SERVICE_DEPLOY (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    SERVICE_TEMPLATE_ID BIGINT
);
CREATE TABLE IF NOT EXISTS TBL_EAD_GRADE_NODE (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    TYPE VARCHAR(32)
);
CREATE TABLE IF NOT EXISTS TBL_LDAP_CONFIG_SUB (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    SERVICE_TEMPLATE_ID BIGINT
);

-- Columns of mapped tables that only native SQL uses: the find-password counter that ResetUserFindPasswordSizeJob
-- clears, and the logon domain that RoamDetailDaoImpl reads from the access details.
ALTER TABLE TBL_ACM_USER ADD COLUMN IF NOT EXISTS FIND_PASSWORD_SIZE_HISTORY INT;
ALTER TABLE TBL_ACM_DETAIL ADD COLUMN IF NOT EXISTS LOGON_DOMAIN_NAME VARCHAR(255);

-- The charging component's periodic bills (AcmUserServiceDaoImpl).
CREATE TABLE IF NOT EXISTS TBL_CYCLE_BILL (
    ID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    USER_ID BIGINT,
    SERVICE_ID BIGINT,
    FIXED_AMOUNT DECIMAL(20, 4),
    BILL_STATUS INT
);

-- The built-in ungrouped service group (ServiceGroup.INIT_UNGROUP_ID): rows without a group and the rows of a
-- deleted group are moved to it, and ServiceGroupMgrImpl reads it by id.
INSERT IGNORE INTO TBL_SERVICE_GROUP (ID, NAME, DESCRIPTION) VALUES
    (1, 'Ungrouped', '');

-- The one password policy (PasswordPolicy.PASSWORD_POLICY_ID), with the defaults of UserPasswdPolicyMng: no rule
-- enabled, valid 360 days, 3 repeats, length 1 to 32.
INSERT IGNORE INTO TBL_PASSWORD_POLICY (POLICY_ID, LEN_LIMIT_ENABLE, LENGTH_MAX, LENGTH_MIN, TIME_LIMIT_ENABLE,
    INVALID_DAYS, REPEAT_LIMIT_ENABLE, TIMES_REPEAT, CONTAIN_LOWCASE, CONTAIN_UPCASE, CONTAIN_NUMBER, CONTAIN_OTHERS)
    VALUES (1, 0, 32, 1, 0, 360, 0, 3, 0, 0, 0, 0);

-- The charging currency (SysParaMngMgrImpl.queryCurrencyInfo): the display unit (type 5, id 5) with its conversion
-- to the minimum unit and its decimals, and the minimum unit (type 1).
INSERT IGNORE INTO TBL_CURRENCY (CURRENCY_ID, CURRENCY_NAME, DISPLAY_NAME, CONVERSION, DECIMALS, TYPE) VALUES
    (1, 'cent', 'cent', 1, 0, 1),
    (5, 'yuan', 'yuan', 100, 2, 5);

-- The charging strategy templates (StrategyMngDaoImpl): service type 1, sub type 3 (fee model 1) and 2 (fee model 2).
INSERT IGNORE INTO TBL_TEMPLATE (TMPL_ID, SERVICE_TYPE, SUB_TYPE) VALUES
    (1, 1, 3),
    (2, 1, 2);

-- The portal server's global parameters (PortalServerParameterMgrImpl reads each by name and parses the numbers).
INSERT IGNORE INTO TBL_PORTAL_SERVER_PARAMETER (PARAMETER_ID, PARAMETER_NAME, VALUE) VALUES
    (1, 'PORTAL_SERVER_REQUEST_TIMEOUT', '3'),
    (2, 'PORTAL_SERVER_LOG_LEVEL', '3'),
    (3, 'PORTAL_HEARTBEAT_INTERVAL', '10'),
    (4, 'PORTAL_USER_HEARTBEAT_INTERVAL', '10'),
    (5, 'CONN_PORTALSERVER_TIMEOUT', '5'),
    (6, 'CONN_PORTALSERVER_CHARSET', ' '),
    (7, 'CHECK_HTTPHEAD_ENABLED', '0'),
    (8, 'CACHE_DOMAIN_INFO_ENABLED', '0'),
    (9, 'ONLINE_WINDOW_HTTP_MODE', '1'),
    (10, 'ONLINE_WINDOW_HTTPS_MODE', '1');

-- The preset fields of the pre-registration pages (CustomPagePreregMgrImpl and CustomPageByodPropMgrImpl copy them
-- into a new page): the guest and user register pages and the result page. Data types are those of
-- CustomPreregProperty (4 text, 100 e-mail, 101 phone, 105 account name).
INSERT IGNORE INTO TBL_CUSTOM_PREREG_PROPERTY_TMP (ID, PAGE_TYPE, COLUMN_NAME, FIELD_NAME, FIELD_TYPE, DATA_TYPE,
    INIT_IF_NULL, MAX_VALUE, MIN_VALUE, STRING_MAX_LEN) VALUES
    (1, 'guest', 'USER_NAME', 'userName', 'base', 105, 0, NULL, NULL, 64),
    (2, 'guest', 'FULL_NAME', 'fullName', 'base', 4, 0, NULL, NULL, 64),
    (3, 'guest', 'PHONE', 'phone', 'base', 101, 1, NULL, NULL, 32),
    (4, 'guest', 'EMAIL', 'email', 'base', 100, 1, NULL, NULL, 128),
    (5, 'guest', 'GUEST_DEPARTMENT', 'guestDepartment', 'base', 4, 1, NULL, NULL, 64),
    (6, 'user', 'USER_NAME', 'userName', 'base', 105, 0, NULL, NULL, 64),
    (7, 'user', 'FULL_NAME', 'fullName', 'base', 4, 0, NULL, NULL, 64),
    (8, 'user', 'PHONE', 'phone', 'base', 101, 1, NULL, NULL, 32),
    (9, 'user', 'EMAIL', 'email', 'base', 100, 1, NULL, NULL, 128),
    (10, 'result', 'USER_NAME', 'userName', 'base', 105, 0, NULL, NULL, 64),
    (11, 'result', 'USER_PASSWORD', 'userPassword', 'base', 4, 0, NULL, NULL, 64);

-- The system parameters that the code reads by name and never creates. Addresses point at this machine; the ports
-- of the access server (CAMS_SERVER_PORT), the policy server (EAD_SERVER_PORT), the switch control (SWH_CONTROL_PORT)
-- and the MS-CHAPv2 server (MSCHAPV2_LCS_PORT) are where this machine's stand-ins listen; traps go to 162 and syslog
-- to SysLogUtil's 514. Switches that delete, send or push anything start off.
INSERT IGNORE INTO TBL_PARAMETER (PARAMETER_ID, PARAMETER_NAME, VALUE) VALUES
    (1, 'ACCT_DEL_INVALIDATE_USER_ENABLE', '0'),
    (2, 'ACCT_DEL_INVALIDATE_USER_DAYS', '30'),
    (3, 'ACCT_DEL_INVALIDATE_USER_ACCOUNT', '%'),
    (4, 'ACCT_DEL_USER_BAL_ZERO_ENABLE', '0'),
    (5, 'ACCT_DEL_USER_BAL_ZERO_DAYS', '30'),
    (6, 'ACCT_DEL_USER_BAL_ZERO_ACCOUNT', '%'),
    (7, 'ACCT_DEL_USER_BAL_ENABLE', '0'),
    (8, 'ACCT_DEL_USER_BAL_DAYS', '30'),
    (9, 'ACCT_DEL_USER_BAL_MORE', '0'),
    (10, 'ACCT_DEL_USER_BAL_LESS', '100'),
    (11, 'ACCT_DEL_USER_BAL_AMONG_ACCOUNT', '%'),
    (12, 'AUTOCREATE_GUEST_NAME_RULE', '1'),
    (13, 'AUTOCREATE_GUEST_NAME_RULE_PRE', 'guest'),
    (14, 'AUTOCREATE_GUEST_PWD_RULE_NUM', '6'),
    (15, 'AUTOCREATE_GUEST_PWD_RULE_TYPE', '1'),
    (16, 'AUTO_APPLY_SERVICE', '0'),
    (17, 'AUTO_REG_FAST_AUTH_MAC_LIMIT', '1'),
    (18, 'CAMS_IF_ENABLE_CANCEL_USER', '1'),
    (19, 'CAMS_SERVER_IP', '127.0.0.1'),
    (20, 'CAMS_SERVER_PORT', '9019'),
    (21, 'CANCEL_ONLINE_USER_SERVICE', '0'),
    (22, 'DAM_SERVER_IP', '127.0.0.1'),
    (23, 'DNS_PROXY_IP', '127.0.0.1'),
    (24, 'EAD_IS_ROOT_NODE', '1'),
    (25, 'EAD_LOG_LEVEL', '3'),
    (26, 'EAD_PACKETS_COMPRESSED', '0'),
    (27, 'EAD_REMOTE_WAIT_TIME', '5'),
    (28, 'EAD_SERVER_IP', '127.0.0.1'),
    (29, 'EAD_SERVER_PORT', '9020'),
    (30, 'EAD_STRATEGY_UPDATE_TIME', '0'),
    (31, 'EAD_USED_SERVICE', '0'),
    (32, 'ENABLE_AUTH_FAIL_SYSLOG', '0'),
    (33, 'ENABLE_AUTH_QUEUE_ALARM', '0'),
    (34, 'ENABLE_IP_V6', '0'),
    (35, 'EXPORTING_ACCESS_DETAIL_SECONDS', '0'),
    (36, 'GUEST_ALLOW_APPLY_MANY_SERVICE', '0'),
    (37, 'GUEST_ALLOW_MULTI_TEL', '1'),
    (38, 'GUEST_LOGON_TYPE', '0'),
    (39, 'GUEST_PASSWORD_EXPIRE_TIME_UNIT', '1'),
    (40, 'PUB_GUEST_PASSWORD_EXPIRE_TIME', '0'),
    (41, 'IF_ENABLE_SYNC_ACMUSER', '0'),
    (42, 'IF_NOTIFY_BALANCE', '0'),
    (43, 'IF_NOTIFY_OWED_PAYMENT', '0'),
    (44, 'IMC_VERSION_TYPE', '0'),
    (45, 'KICK_OFF_SLEEP_TIME', '2000'),
    (46, 'LDAP_CHECK_SUM_ENABLE', '0'),
    (47, 'LDAP_DEL_NO_EXIST_USER', '0'),
    (48, 'LDAP_FILTER_COMPUTER', '1'),
    (49, 'LDAP_NEED_USER_AUTH_REALTIME', '0'),
    (50, 'LDAP_SEARCH_SIZE', '1000'),
    (51, 'LDAP_TASK_CYCLE', '1'),
    (52, 'LDAP_TASK_FIRST_RUN', '0'),
    (53, 'LDAP_TASK_TIME', '2'),
    (54, 'LDAP_USER_SWITCH_FROM_SERVER', '1'),
    (55, 'MAC_REGIST_MAX_COUNT', '5'),
    (56, 'MSCHAPV2_DC_IP', ''),
    (57, 'MSCHAPV2_LCS_PORT', '9021'),
    (58, 'NOTE_NUM_TYPE', '0'),
    (59, 'PLAT_DATABASE_ADDRESS', 'localhost'),
    (60, 'PRE_GUEST_AUTO_REG_DAY', '0'),
    (61, 'PRE_GUEST_AUTO_REG_DAY_UNIT', '1'),
    (62, 'PUBSELFSERVICE_IPV6_ADDRESS', ''),
    (63, 'PUB_SELFSERVICE_IP_ADDRESS', '127.0.0.1'),
    (64, 'PUB_SELFSERVICE_PORT', '8080'),
    (65, 'PUB_ACCESS_IP_SERVICE', '0'),
    (66, 'PUB_ACCESS_STRATEGY_ACTIVE_DAY', '7'),
    (67, 'PUB_AUTO_RESTORE_PAUSE_FLAG', '0'),
    (68, 'PUB_BALANCE_ALERT_THRESHOLD', '500'),
    (69, 'PUB_BILL_DETAIL_REMAIN_TIME', '1'),
    (70, 'PUB_BILL_TIME', '1'),
    (71, 'PUB_BLACK_LIST_PERIOD_NUMBER', '1'),
    (72, 'PUB_CHARGE_FAIL_TIMES', '3'),
    (73, 'PUB_DEVICE_KEY_SHOW_TYPE', '1'),
    (74, 'PUB_EXPIRY_GUEST_RESERVE_TIME', '3'),
    (75, 'PUB_MAX_APPLY_PRESERVICE_USER', '10'),
    (76, 'PUB_MAX_SESSION_FLUX', '0'),
    (77, 'PUB_OWE_SEND_MAIL', '0'),
    (78, 'PUB_PAY_RECORD_TIME', '1'),
    (79, 'PUB_SELF_CHARGE', '0'),
    (80, 'PUB_SELF_GUEST_USER_GROUP', '-1'),
    (81, 'PUB_SELF_PAUSE', '0'),
    (82, 'PUB_SELF_PAUSE_RESTORE', '0'),
    (83, 'PUB_SELF_PAUSE_RESTORE_INTERVAL', '1'),
    (84, 'PUB_USER_GROUP_LIMIT', '5'),
    (85, 'SAME_IP_BIND', '0'),
    (86, 'SCC_QUERY_USER_TIMEOUT', '90'),
    (87, 'SEND_EMAIL_AFTER_CREATE_GUEST', '0'),
    (88, 'SEND_SMS_AFTER_CREATE_GUEST', '0'),
    (89, 'SHORT_MSG_PLAT', 'SHORT_MSG_PLAT_SMCAT'),
    (90, 'SMS_PROXY_ENABLE', '0'),
    (91, 'SMS_PROXY_ADDRESS', '127.0.0.1'),
    (92, 'SMS_PROXY_PORT', '8080'),
    (93, 'SMS_PROXY_NAME', ''),
    (94, 'SMS_PROXY_PASSWORD', 'tM2JvDqKNAlx3lzgGj+ulA=='),
    (95, 'SWH_CONTROL_PORT', '9022'),
    (96, 'SYSLOG_SERVER_IP', '127.0.0.1'),
    (97, 'THIRDPARTY_URL', ''),
    (98, 'UAM_INIT_CUSTOM', '1'),
    (99, 'UAM_INIT_SMS', '0'),
    (100, 'UAM_PROC_ID', '1'),
    (101, 'UAM_USER_MAX_NUM', '100000'),
    (102, 'WARNING_SERVER_IP', '127.0.0.1'),
    (103, 'WARNING_SERVER_PORT', '162'),
    (104, 'iMC_SERVER_WEB_PORT', '-1');

-- The export tasks that the export jobs read by id (CamsExportDetailJob 1, CamsExportBillJob 2, CamsExportAccountJob 3,
-- CamsExportPayJob 4), each of its data type (ExportTask.TYPE_*) and cycle; none is allowed to export until an
-- operator enables it.
INSERT IGNORE INTO TBL_EXPORT_BILL (EXPORT_ID, ENABLE_EXPORT_TASK, EXPORT_NAME, EXPORT_DATA_TYPE, EXPORT_TYPE,
    EXPORT_CYCLE, `SEPARATOR`, FILE_NAME_PRE, IF_FTPCONFIGUE) VALUES
    (1, 0, 'Online detail', 2, 'TXT', 2, '3', 'detail', 0),
    (2, 0, 'User bill', 1, 'TXT', 4, '3', 'bill', 0),
    (3, 0, 'Account', 4, 'TXT', 2, '3', 'account', 0),
    (4, 0, 'Payment record', 5, 'TXT', 4, '3', 'pay', 0);

-- Rows that the access user and service jobs read by fixed id and never create.
-- The free rate policy (StrategyConstants.FREE_USER_FLAG, -1): the product a service without accounting orders.
INSERT IGNORE INTO TBL_RATE_POLICY (RATE_POLICY_ID, RATE_POLICY_NAME, RATE_POLICY_DESC, SERVICE_GROUP_ID, IF_EFFECTIVE,
    PRODUCT_ID, CYCLE_DAYS_INTERVAL) VALUES (-1, 'Free', '', 1, 1, -1, 1);

-- Rows that the access condition, access device and blacklist jobs read by fixed id or property and never create.
-- The anti-proxy settings: one configuration, read and saved by id by the settings page.
INSERT IGNORE INTO TBL_ANTI_PROXY_CONFIG (ID) VALUES (1);
-- The RADIUS proxy device: the single record (id 1) that RadiusProxyDeviceDaoImpl reads and saves; off at first.
INSERT IGNORE INTO TBL_RADIUS_PROXY_DEVICE (ID, AUTH_PORT, ACCT_PORT, STATUS) VALUES (1, '1812', '1813', 0);
-- The hidden device type (display mode -1, priority 0) that takes the devices of a deleted dispense type.
INSERT IGNORE INTO TBL_ACCESS_DEVICE_TYPE (ID, DEVICE_TYPE_NAME, DEVICE_TYPE, VENDOR_ID, DEVICE_SUB_TYPE, PRIORITY,
    DISPLAY_MODE, DESCRIPTION) VALUES (1, 'Other', 'Other', 0, 'General', 0, -1, 'Other');
-- The wireless controller types with the fixed ids 1600 and 1700 that MacBoundMgrImpl names: the MAC binding job kicks
-- a user on a device of either off through the controller's SOAP interface.
INSERT IGNORE INTO TBL_ACCESS_DEVICE_TYPE (ID, DEVICE_TYPE_NAME, DEVICE_TYPE, VENDOR_ID, DEVICE_SUB_TYPE, PRIORITY,
    DISPLAY_MODE, DESCRIPTION) VALUES
    (1600, 'Wireless controller', 'Controller 1600', 0, 'General', 1, 1, 'Wireless controller'),
    (1700, 'Wireless controller', 'Controller 1700', 0, 'General', 2, 1, 'Wireless controller');
-- Access device ids below 10 are reserved: the device manager reads only ids from 10 up.
ALTER TABLE TBL_ACCESS_DEVICE AUTO_INCREMENT = 10;

-- Online users, logs and reports: what their SQL names and never creates itself. Run at every start after Hibernate's
-- schema update, so each statement leaves what exists as it is.

-- The index that the authentication-failure list names in its MySQL hint (Use Index): without it the list fails.
CREATE INDEX IF NOT EXISTS IND_AUTH_FAIL_UNION ON TBL_AUTH_FAIL (OCCURE_TIME, USER_NAME);

-- The access server writes each authentication failure with its user's group; the list filters an operator's groups on
-- it in native SQL, and no entity maps it.
ALTER TABLE TBL_AUTH_FAIL ADD COLUMN IF NOT EXISTS USER_GROUP_ID BIGINT;

-- Rows that the LDAP, device administrator and third-party source jobs read by fixed id and never
-- create.
-- The platform's root user group (id 1): synced accounts and LDAP users with no group of their own go there
-- (SyncAcmUserMgrImpl.DEFAULT_USERGROUPID, LdapConfigMgrImpl).
INSERT IGNORE INTO TBL_USER_GROUP (ID, NAME, PARENT_ID, PATH, DESCRIPTION) VALUES (1, 'Root', NULL, '1', '');

-- Rows that the client auto-run settings read by fixed id and never create: the one pop-up settings row,
-- off until an operator turns it on.
INSERT IGNORE INTO TBL_POPUP (POPUP_ID, IF_USE_POPUP, POPUP_RUN_TYPE, POPUP_TYPE, POPUP_URL, POPUP_WIDTH, POPUP_HEIGHT)
    VALUES (1, 0, 1, 0, '', 800, 600);

-- The link's visibility is a number, as the native SQL that reads it expects (PregisterUserMgrImpl.ifPreGuestEnabled
-- compares it with "1"); Hibernate would make it a BIT, which reads back as true/false.
ALTER TABLE TBL_CUSTOM_SELFSERVICE_LINK MODIFY IF_VISIBLE INT;

-- The self-service page's links, read by name (CustomSelfserviceMgrImpl.queryByLinkName, initParamLink,
-- PregisterUserMgrImpl.ifPreGuestEnabled) and never created by the code: the user and guest pre-registration pages
-- (custom page ids -2 and -3), forgotten password, the FAQ list shown before login, and four custom links, hidden
-- until an operator fills them in.
INSERT IGNORE INTO TBL_CUSTOM_SELFSERVICE_LINK (ID, LINK_NAME, DISPLAY_NAME, LINK_CONTENT, IF_VISIBLE, CUSTOM_ID) VALUES
    (1, 'LINK_USER_PREREG', 'User pre-registration', '/preregister/preregister.jsf?init=true', 1, -2),
    (2, 'LINK_GUEST_PREREG', 'Guest pre-registration', '/preregister/guestPreregister.jsf?init=true', 1, -3),
    (3, 'LINK_FORGET_PASSWD', 'Forgot password', '/mail/forgetPassword.jsf?init=true', 1, NULL),
    (4, 'LINK_FAQ', 'FAQ', '/preregister/unLoginFaqList.jsf?init=true', 1, NULL),
    (5, 'LINK_CUSTOM1', 'Link 1', '', 0, NULL),
    (6, 'LINK_CUSTOM2', 'Link 2', '', 0, NULL),
    (7, 'LINK_CUSTOM3', 'Link 3', '', 0, NULL),
    (8, 'LINK_CUSTOM4', 'Link 4', '', 0, NULL);

-- Settings of the accounting tables that the code relies on (loaded at every start after Hibernate's schema update;
-- each statement is safe to run again).

-- Incidental fee types: ids below IncidentalType.ID_INITIAL (100) are the system's own, so the types that operators
-- add are numbered from 100, and only those are listed (IncidentalTypeDaoImp.readAll).
ALTER TABLE TBL_INCIDENTAL_TYPE AUTO_INCREMENT = 100;

-- Rows that the scheduled jobs read by fixed id and never create.
-- The authentication failure syslog job (SyslogMinJob reads job 1): failures are sent from the install onwards.
INSERT IGNORE INTO TBL_ACM_SYSLOG_JOB (ID, JOB_ID, START_TIME, END_TIME) VALUES (1, 1, NOW(), NULL);
-- The host's "ungrouped" user group (UserGroup.UNGROUPED_ID): users whose group is gone land there, e.g. the mute
-- terminals' pre-created users (MuteTerminalJob).
INSERT IGNORE INTO TBL_USER_GROUP (ID, NAME, PARENT_ID, PATH, DESCRIPTION) VALUES (-1, 'Ungrouped', NULL, '-1', '');

-- The custom page templates that acmCustomTemplatePortalMgr, acmCustomTemplatePreregMgr and
-- acmCustomTemplateByodMgr list and that the page managers read by id: for each kind the built-in "custom" template
-- (pages that the operator uploads; the pre-registration manager asks its type) and one template of pages, each for PC
-- and phone. TEMPLATE_PATH is under <home>/web/apps/imc/acm/custompage, where the start installs its images folder and
-- its pages in each language (<page>_<language>.jsp); the templates carry no page settings (the *_CFG columns).
INSERT IGNORE INTO TBL_CUSTOM_TEMPLATE_PORTAL (ID, TEMPLATE_NAME, TEMPLATE_TYPE, TERMINAL_TYPE, TEMPLATE_PATH) VALUES
    (1, 'Custom', 'custom', 'pc', NULL),
    (2, 'Custom', 'custom', 'phone', NULL),
    (3, 'Basic', 'template', 'pc', 'template/portal/pc'),
    (4, 'Basic', 'template', 'phone', 'template/portal/phone');
INSERT IGNORE INTO TBL_CUSTOM_TEMPLATE_PREREG (ID, TEMPLATE_NAME, TEMPLATE_TYPE, TERMINAL_TYPE, TEMPLATE_PATH) VALUES
    (1, 'Custom', 'custom', 'pc', NULL),
    (2, 'Custom', 'custom', 'phone', NULL),
    (3, 'Basic', 'template', 'pc', 'template/prereg/pc'),
    (4, 'Basic', 'template', 'phone', 'template/prereg/phone');
INSERT IGNORE INTO TBL_CUSTOM_TEMPLATE_BYOD (ID, TEMPLATE_NAME, TEMPLATE_TYPE, TERMINAL_TYPE, TEMPLATE_PATH) VALUES
    (1, 'Custom', 'custom', 'pc', NULL),
    (2, 'Custom', 'custom', 'phone', NULL),
    (3, 'Basic', 'template', 'pc', 'template/byod/pc'),
    (4, 'Basic', 'template', 'phone', 'template/byod/phone');
-- Portal pages below id 100 are the system's own (no delete link; 2, 5 and 99 are left out of the lists), so the
-- pages that operators add are numbered from 100.
ALTER TABLE TBL_CUSTOM_PAGE_PORTAL AUTO_INCREMENT = 100;
