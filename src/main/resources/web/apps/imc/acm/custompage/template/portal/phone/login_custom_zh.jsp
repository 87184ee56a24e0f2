<html><head><meta name="viewport" content="width=device-width"/></head>
<body><img src="images/logo.gif"/>
<!--normalContentBegin-->
<p>使用帐号登录。</p>
<!--normalContentEnd=guestContentBegin-->
<p>访客登录。</p>
<!--guestContentEnd-->
<p>扫描二维码登录。</p>
<!--QRContentEnd-->
</body></html>
