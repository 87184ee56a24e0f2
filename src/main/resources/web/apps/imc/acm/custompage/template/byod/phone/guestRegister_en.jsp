<html><head><meta name="viewport" content="width=device-width"/></head>
<body><img src="images/logo.gif"/>
<p>Register as a guest.</p>
</body></html>
