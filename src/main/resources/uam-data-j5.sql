-- Rows that the client auto-run settings (J16) read by fixed id and never create: the one pop-up settings row,
-- off until an operator turns it on.
INSERT IGNORE INTO TBL_POPUP (POPUP_ID, IF_USE_POPUP, POPUP_RUN_TYPE, POPUP_TYPE, POPUP_URL, POPUP_WIDTH, POPUP_HEIGHT)
    VALUES (1, 0, 1, 0, '', 800, 600);
