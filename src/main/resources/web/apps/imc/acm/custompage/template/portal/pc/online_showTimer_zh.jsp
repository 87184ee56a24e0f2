<html><body><img src="images/logo.gif"/>
<p>您已在线。</p>
</body></html>
