<html><body><img src="images/logo.gif"/>
<p>The connection was lost.</p>
</body></html>
