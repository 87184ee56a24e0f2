<html><head><meta name="viewport" content="width=device-width"/></head>
<body><img src="images/logo.gif"/>
<p>You have logged off.</p>
</body></html>
