<html><head><meta name="viewport" content="width=device-width"/></head>
<body><img src="images/logo.gif"/>
<p>登录成功。</p>
</body></html>
