-- Rows that the access user and service jobs (J2, J3, J28) read by fixed id and never create.
-- The free rate policy (StrategyConstants.FREE_USER_FLAG, -1): the product a service without accounting orders.
INSERT IGNORE INTO TBL_RATE_POLICY (RATE_POLICY_ID, RATE_POLICY_NAME, RATE_POLICY_DESC, SERVICE_GROUP_ID, IF_EFFECTIVE,
    PRODUCT_ID, CYCLE_DAYS_INTERVAL) VALUES (-1, 'Free', '', 1, 1, -1, 1);
