<html><head><meta name="viewport" content="width=device-width"/></head>
<body><img src="images/logo.gif"/>
<p>连接已断开。</p>
</body></html>
